package oracle.mds.internal.model;

import oracle.mds.exception.MDSException;

/**
 * A node was added whose id the document already holds. It carries the nodes that a caller needs
 * to replace the existing node, and the MDSException to report.
 */
public class DuplicateRefInfoException extends Exception
{
  public enum DuplicateIDType
  {
    QNAME_LUID, UNIQUE_ID
  }

  public DuplicateRefInfoException(DuplicateIDType type, MDSException exception,
                                   ImmutableModelNode existing, ImmutableModelNode parentOfExisting,
                                   String duplicateId)
  {
    super(exception);
    mType = type;
    mException = exception;
    mExisting = existing;
    mParentOfExisting = parentOfExisting;
    mDuplicateId = duplicateId;
  }

  public DuplicateIDType getDuplicateIDType()
  {
    return mType;
  }

  public MDSException getException()
  {
    return mException;
  }

  public ImmutableModelNode getExistingModelNode()
  {
    return mExisting;
  }

  public ImmutableModelNode getParentOfExistingModelNode()
  {
    return mParentOfExisting;
  }

  public String getDuplicateID()
  {
    return mDuplicateId;
  }

  private final DuplicateIDType mType;
  private final MDSException mException;
  private final ImmutableModelNode mExisting;
  private final ImmutableModelNode mParentOfExisting;
  private final String mDuplicateId;
}

package oracle.mds.change;

import oracle.mds.naming.DocumentName;

/**
 * @product MDS
 *
 * A change to one document of a store.
 */
public class DocumentChange
{
  /**
   * @param oldName the former name of a renamed document; null for other changes
   */
  public DocumentChange(DocumentName name, ChangeType changeType, DocumentName oldName)
  {
    mName = name;
    mChangeType = changeType;
    mOldName = oldName;
  }

  public DocumentName getDocumentName()
  {
    return mName;
  }

  public ChangeType getChangeType()
  {
    return mChangeType;
  }

  public DocumentName getOldDocumentName()
  {
    return mOldName;
  }

  private final DocumentName mName;
  private final ChangeType mChangeType;
  private final DocumentName mOldName;
}

package oracle.mds.internal.melement;

/**
 * Names of the MDSContext properties that a document's model reads while customizations change it.
 */
public final class MDocument
{
  /** The ModelDocument being changed, while a node is added or removed. */
  public static final String DOCUMENT_PROP = "oracle.mds.document";

  /** The state of the sub-tree that an insert instruction adds. */
  public static final String INSERTED_SUB_TREE = "oracle.mds.insertedSubTree";

  public enum SUB_TREE_STATE
  {
    STARTED, COMPLETED
  }

  private MDocument()
  {
  }
}

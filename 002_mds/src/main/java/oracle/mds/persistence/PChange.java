package oracle.mds.persistence;

/**
 * @product MDS
 *
 * A change notified by a metadata store.
 */
public interface PChange
{
  /** The kind of a store change. */
  public enum PChangeType
  {
    DOCUMENTS, SANDBOX
  }

  PChangeType getChangeType();
}

package oracle.mds.persistence;

/**
 * @product MDS
 *
 * The persistence manager of an MDS instance: reads documents from its metadata store, and is
 * told of the store's changes.
 */
public interface PManager
{
  void handlePChange(PChange change);
}

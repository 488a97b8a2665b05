package oracle.mds.persistence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @product MDS
 *
 * A store of metadata documents. It makes the connections that read it, and tells the
 * persistence managers over it of its changes.
 */
public abstract class MetadataStore
{
  public abstract MetadataStoreConnection createConnection();

  /** Registers a persistence manager to be told of this store's changes. */
  public void addPManager(PManager manager)
  {
    mManagers.add(manager);
  }

  /**
   * Tells the persistence managers over this store of a change, e.g. documents written or
   * removed by another program, or a sandbox removed.
   */
  public void notifyChange(PChange change)
  {
    for (PManager manager : mManagers)
      manager.handlePChange(change);
  }

  private final List<PManager> mManagers = new CopyOnWriteArrayList<PManager>();
}

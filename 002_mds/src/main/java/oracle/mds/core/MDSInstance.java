package oracle.mds.core;

import oracle.mds.internal.persistence.PManagerImpl;
import oracle.mds.persistence.MetadataStore;

/**
 * @product MDS
 *
 * A named instance of the metadata library over a metadata store, e.g. a
 * {@link oracle.mds.persistence.stores.file.FileMetadataStore}. Its sessions read the store's
 * documents through one persistence manager and its document cache.
 */
public class MDSInstance
{
  /** An instance with no metadata store; its sessions can bind URLs but read nothing. */
  public MDSInstance(String name)
  {
    this(name, null);
  }

  public MDSInstance(String name, MetadataStore store)
  {
    mName = name;
    mPManager = store == null ? null : new PManagerImpl(store);
  }

  public String getName()
  {
    return mName;
  }

  /** The persistence manager over the store; null if the instance has no store. */
  public PManagerImpl getPManager()
  {
    return mPManager;
  }

  private final String mName;
  private final PManagerImpl mPManager;
}

package oracle.mds.internal.persistence.file;

import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreConnection;

/**
 * A connection to a store that is only read.
 */
public abstract class ReadOnlyMSConnection extends MetadataStoreConnection
{
  protected ReadOnlyMSConnection(MetadataStore store)
  {
    super(store);
  }
}

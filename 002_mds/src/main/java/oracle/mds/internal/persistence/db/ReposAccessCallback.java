package oracle.mds.internal.persistence.db;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.persistence.db.platform.DBPlatform;

/**
 * A callback for repository access.
 */
public interface ReposAccessCallback {
  /** 
   * Retrieve a repository property.
   *
   * @param prop  the property key
   * @return the property value
   */
  public Object getProperty(String prop);

  /** 
   * Set a repository property.
   *
   * @param prop  the property key
   * @param value the property value
   */
  public void setProperty(String prop, Object value);

  /**
   * Check if an optional feature is supported on this DB repository.
   *
   * @param feat the optional repository features
   * @return true if supported; false otherwise
   */
  public boolean hasFeature(DBPlatform.ReposFeature feat);

  /**
   * Set the version of the metadata repository.
   *
   * @param adapterType  the type of the adapter
   * @param adapterTypeVersion the version of the adapter
   * @param storeType the type of the store
   * @throws MDSException if the version cannot be set
   */
  public void setRepositoryVersion(String adapterType, String adapterTypeVersion, DBStoreType storeType) throws MDSException;
}

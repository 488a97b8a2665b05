package oracle.mds.internal.persistence.db;

/**
 * The kinds of database store: documents kept as rows of elements, attributes and text.
 */
public enum DBStoreType
{
  SHREDDED
}

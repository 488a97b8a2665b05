package oracle.mds.cust;

/**
 * @product MDS
 *
 * How widely the documents of a customization layer are shared, as a hint for caching them.
 */
public enum CacheHint
{
  ALL_USERS,
  MULTI_USER,
  USER
}

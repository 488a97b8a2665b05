package oracle.mds.internal.cache;

/**
 * A cache of values by key.
 */
public interface Cache<K, V>
{
  /** The value cached for the key, or null. */
  Object get(Object key);

  void put(Object key, Object value);
}

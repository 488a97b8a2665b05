package oracle.mds.internal.cache;

/**
 * A map of cached values; implementations are safe for use by several threads.
 */
public interface Cache<K, V>
{
  /** The value cached under the key, or null. */
  V get(Object key);

  void put(K key, V value);

  void remove(Object key);

  void clear();
}

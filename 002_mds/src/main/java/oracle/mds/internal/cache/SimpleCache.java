package oracle.mds.internal.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A thread-safe cache in memory that holds at most a given number of entries, dropping the least
 * recently used one (or the oldest one) when it is full.
 */
public class SimpleCache<K, V> implements Cache<K, V>
{
  /**
   * @param initialEntries initial capacity
   * @param maxEntries the most entries held
   * @param accessOrder true to drop the least recently used entry, false the oldest one
   */
  public SimpleCache(int initialEntries, final int maxEntries, boolean accessOrder)
  {
    mMap = new LinkedHashMap<Object, Object>(initialEntries, 0.75f, accessOrder)
    {
      @Override
      protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest)
      {
        return size() > maxEntries;
      }
    };
  }

  public synchronized Object get(Object key)
  {
    return mMap.get(key);
  }

  public synchronized void put(Object key, Object value)
  {
    mMap.put(key, value);
  }

  private final Map<Object, Object> mMap;
}

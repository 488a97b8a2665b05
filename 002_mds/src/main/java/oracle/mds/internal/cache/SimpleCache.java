package oracle.mds.internal.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.mds.internal.util.MDSLogger;
import oracle.mds.resource.MDSMessageKey;

/**
 * A bounded, synchronized cache: beyond its maximum, the eldest entry (the least recently used
 * one when ordered by access) is evicted.
 */
public class SimpleCache<K, V> implements Cache<K, V>
{
  /**
   * @param initialEntries initial capacity
   * @param maxEntries maximum number of entries; 0 or less for no bound
   * @param accessOrder whether the least recently used entry is evicted first, rather than the
   *        eldest inserted
   */
  public SimpleCache(int initialEntries, int maxEntries, boolean accessOrder)
  {
    this(initialEntries, maxEntries, accessOrder, null, null);
  }

  /**
   * @param fullKey message logged, with fullArgs, when the cache first becomes full; may be null
   */
  public SimpleCache(int initialEntries, int maxEntries, boolean accessOrder,
                     MDSMessageKey fullKey, Object[] fullArgs)
  {
    mMaxEntries = maxEntries;
    mFullKey = fullKey;
    mFullArgs = fullArgs;
    mMap = new LinkedHashMap<K, V>(Math.max(initialEntries, 1), 0.75f, accessOrder)
    {
      @Override
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
      {
        if (mMaxEntries <= 0 || size() <= mMaxEntries)
          return false;
        if (!mFull && mFullKey != null)
          MDSLogger.log(Level.WARNING, mFullKey.getMessage(mFullArgs));
        mFull = true;
        return true;
      }
    };
  }

  public synchronized V get(Object key)
  {
    return mMap.get(key);
  }

  public synchronized void put(K key, V value)
  {
    mMap.put(key, value);
  }

  public synchronized void remove(Object key)
  {
    mMap.remove(key);
  }

  public synchronized void clear()
  {
    mMap.clear();
  }

  @Override
  public synchronized String toString()
  {
    return mMap.toString();
  }

  private final LinkedHashMap<K, V> mMap;
  private final int mMaxEntries;
  private final MDSMessageKey mFullKey;
  private final Object[] mFullArgs;
  private boolean mFull;
}

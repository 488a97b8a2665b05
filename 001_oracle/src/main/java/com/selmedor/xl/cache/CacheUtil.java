/*
 * Builds one shared cache provider on first use from the class name in the platform cache
 * configuration, then sends every get and put to it. A put reads the configured expiration time
 * again on each call.
 */
package com.selmedor.xl.cache;

import oracle.iam.platform.Platform;
import oracle.iam.platform.config.CacheConfig;
import oracle.iam.platform.utils.cache.XLCacheProvider;

/**
 * The server's cache: the provider named in the cache configuration, initialized on first use.
 * Entries expire after the configured expiration time.
 */
public class CacheUtil
{
  private static XLCacheProvider provider;

  /**
   * Synchronized so that concurrent first calls build and initialize only one provider. The field
   * is assigned only after initialize() returns, so if initialize() throws, the provider is
   * discarded and the next call tries again.
   */
  private static synchronized XLCacheProvider getProvider() {
    if (provider == null) {
      CacheConfig config = Platform.getConfiguration().getCacheConfig();
      try {
        XLCacheProvider p = (XLCacheProvider)Class.forName(config.getProvider()).getDeclaredConstructor().newInstance();
        p.initialize();
        provider = p;
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cache provider " + config.getProvider(), e);
      }
    }
    return provider;
  }

  public static Object getCachedObject(String key, String category) {
    return getProvider().getFromCache(key);
  }

  public static void putObjectIntoCache(String key, Object value, String category) {
    getProvider().putIntoCache(key, value, category, Platform.getConfiguration().getCacheConfig().getExpirationTime());
  }
}

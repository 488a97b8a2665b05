package oracle.iam.platform.utils.cache;

import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.EntryRefreshPolicy;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.sql.Date;
import java.util.List;
import java.util.Properties;

import oracle.iam.platform.Platform;
import oracle.iam.platform.config.CacheConfig;
import oracle.iam.platform.config.Property;
import oracle.iam.platform.config.XLCacheProviderProps;
import oracle.iam.platform.utils.Configuration;

public class OSCacheProvider implements XLCacheProvider {

	/**
	 * Some constants
	 */
	private static final String EXPIRATION_TIME_STR = "14400";
	private static final int EXPIRATION_TIME = 14400;
	/**
	 * Instance of Cache Administrator
	 */
	GeneralCacheAdministrator cache;

	/**
	 * Allows use to set refresh policy on a cache entity.
	 */

	public class TimedRefreshPolicy implements EntryRefreshPolicy {

		long expireTime;

		/**
		 * -1 is kept as is, so needsRefresh sees a negative value and the entry never expires.
		 * Other values become milliseconds, e.g. 14400 s gives 14,400,000 ms. Other negatives,
		 * e.g. -5 giving -5000, also never expire.
		 */
		public TimedRefreshPolicy(int seconds) {
			if (seconds != -1)
				expireTime = seconds * 1000L;
			else
				expireTime = seconds;
		}

		public boolean needsRefresh(CacheEntry entry) {
			if (expireTime < 0)
				return false;

			long time = System.currentTimeMillis();
			long lastUpdatedTime = entry.getLastUpdate();
			time -= lastUpdatedTime;

			// The comparison is strict, so an entry whose age equals expireTime exactly is still
			// fresh.
			if (time > expireTime)
				return true;
			else
				return false;
		}
	}

	/**
	 * This methods updates a cache.
	 * 
	 * @param key
	 * @param content
	 * @param category
	 */
	public void putIntoCache(String key, Object content, String category) {
		putIntoCache(key, content, category, expirationTime);
	}

	/**
	 * This methods updates a cache.
	 * 
	 * @param key
	 * @param content
	 * @param category
	 * @param expirationTime
	 *            which specifies the refresh policy associated with cache
	 *            entry. specify the expiration time in seconds. A negative
	 *            expiration time means the entry never expires.
	 */
	@Override
	public void putIntoCache(String key, Object content, String category,
			int expirationTime) {
		try {
			// Any exception is ignored, so the caller is never told that a put did not happen.
			cache.putInCache(key, content, new String[] { category },
					new TimedRefreshPolicy(expirationTime));
		} catch (Exception exp) {

		}
	}

	/**
	 * This methods updates a cache.
	 * 
	 * @param key
	 * @param content
	 * @param category
	 * @param expirationTime
	 *            which specifies the refresh policy associated with cache
	 *            entry. specify the expiration time in seconds. A negative
	 *            expiration time means the entry never expires.
	 */
	@Override
	public void putIntoCache(String key, Object content, String[] category,
			int expirationTime) {
		try {
			cache.putInCache(key, content, category, new TimedRefreshPolicy(
					expirationTime));
		} catch (Exception exp) {

		}
	}

	/**
	 * This methods gets from a cache. Returns the cached object, or null if
	 * it is missing or needs a refresh.
	 * 
	 * @param key
	 * @return Object
	 */
	@Override
	public Object getFromCache(String key) {

		Object ret = null;

		try {
			// OSCache throws NeedsRefreshException for a missing or stale entry and holds an
			// update lock on the key. cancelUpdate releases that lock so other threads asking for
			// the same key do not block. ret stays null in that case.
			ret = cache.getFromCache(key, expirationTime);
		} catch (NeedsRefreshException exp) {
			try {
				cache.cancelUpdate(key);
			} catch (Exception exp1) {
			}
		} finally {

		}
		return ret;
	}

	@Override
	public void cancelUpdate(String key, String category, int expiryTime) {
		// This does not call the administrator's cancelUpdate. It stores null under the key, so
		// later reads return null until the new expiry.
		putIntoCache(key, null, category, expiryTime);
	}

	/**
	 * Defaults to 14400 seconds until initialize replaces it with the configured value.
	 */
	int expirationTime = EXPIRATION_TIME; // seconds

	@Override
	public void initialize() {

		Configuration config = Platform.getConfiguration();
		CacheConfig cacheConfig = config.getCacheConfig();
		XLCacheProviderProps xlCacheProps = cacheConfig
				.getXLCacheProviderProps();

		expirationTime = cacheConfig.getExpirationTime();

		Properties cacheProperties = new Properties();

		cacheProperties.put("cache.capacity", "" + xlCacheProps.getSize());

		boolean clustering = cacheConfig.isClustered();
		if (clustering) {

			cacheProperties
					.put("cache.event.listeners",
							"com.opensymphony.oscache.plugins.clustersupport"
									+ ".JavaGroupsBroadcastingListener");

			String jgroupconf = xlCacheProps.getMulticastConfig();
			// A full cluster configuration string takes precedence. The multicast address is used
			// only when none is given.
			if (jgroupconf != null) {
				cacheProperties.put("cache.cluster.properties", jgroupconf);
			} else {
				cacheProperties.put("cache.cluster.multicast.ip",
						xlCacheProps.getMulticastAddress());
			}
		}

		oracle.iam.platform.config.Properties props = xlCacheProps.getProperties();
		List<Property> list = props.getProperty();
		// Custom properties are added last, so they override the capacity and cluster entries set
		// above when the names match.
		for (Property property : list) {
			cacheProperties.put(property.getName(), property.getValue());
		}

		// initialize must run before any other method. Until then cache is null.
		cache = new GeneralCacheAdministrator(cacheProperties);
	}

	/**
	 * @param key
	 */
	@Override
	public void removeFromCache(String key) {
		cache.flushEntry(key);

	}

	@Override
	public void purgeCache() {
		// Passing the current time marks every entry stale as of now.
		cache.flushAll(new Date(System.currentTimeMillis()));

	}

	/**
	 * This method flushes a category
	 * 
	 * @param category
	 *            The category to flush
	 */
	@Override
	public void purgeCacheCategory(String category) {
		cache.flushGroup(category);
	}

	/**
	 * This method destroys the cache
	 */
	@Override
	public void destroy() {
		cache.destroy();
	}

}

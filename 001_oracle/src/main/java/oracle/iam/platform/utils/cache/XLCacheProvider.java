package oracle.iam.platform.utils.cache;

/**
 * A cache of the server: entries by key, grouped in categories, each with an expiration time in
 * seconds (negative: never). initialize() runs before any other method.
 */
public interface XLCacheProvider {

    void initialize();

    void putIntoCache(String key, Object content, String category, int expirationTime);

    void putIntoCache(String key, Object content, String[] categories, int expirationTime);

    /** The entry, or null when missing or expired. */
    Object getFromCache(String key);

    void cancelUpdate(String key, String category, int expirationTime);

    void removeFromCache(String key);

    void purgeCache();

    void purgeCacheCategory(String category);

    void destroy();
}

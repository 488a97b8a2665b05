/*
 * Tests the cache provider's put, get, remove, purge by category, full purge and expiry on a
 * provider that is initialized before and destroyed after each test. One test also checks that a
 * removal on one clustered provider reaches a second provider; it turns on a flag in the shared
 * cache configuration and must turn it off again.
 */
package oracle.iam.platform.utils.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Field;

import oracle.iam.platform.Platform;
import oracle.iam.platform.config.CacheConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OSCacheProviderTest {

    private final OSCacheProvider cache = new OSCacheProvider();

    @BeforeEach
    void initialize() {
        cache.initialize();
    }

    @AfterEach
    void destroy() {
        cache.destroy();
    }

    @Test
    void putsGetsRemovesAndPurgesByCategory() {
        cache.putIntoCache("a", "A", "one", 60);
        // A category can be one name or an array of names; "b" and "c" both belong to "two", so
        // the later purge of "two" must drop both.
        cache.putIntoCache("b", "B", new String[] {"two"}, -1);
        cache.putIntoCache("c", "C", "two", 60);
        assertEquals("A", cache.getFromCache("a"));
        cache.removeFromCache("a");
        assertNull(cache.getFromCache("a"));
        assertEquals("B", cache.getFromCache("b"));
        cache.purgeCacheCategory("two");
        assertNull(cache.getFromCache("b"));
        assertNull(cache.getFromCache("c"));
        cache.putIntoCache("d", "D", "one", -1);
        cache.purgeCache();
        assertNull(cache.getFromCache("d"));
    }

    /** Two nodes of the cluster that oim-config.xml configures (on this machine) with clustered set. */
    @Test
    void aRemovalReachesTheOtherClusterMember() throws Exception {
        // The flag is set by reflection on the configuration object that Platform returns, before
        // either provider is initialized.
        Field clustered = CacheConfig.class.getDeclaredField("clustered");
        clustered.setAccessible(true);
        clustered.setBoolean(Platform.getConfiguration().getCacheConfig(), true);
        OSCacheProvider one = new OSCacheProvider();
        OSCacheProvider two = new OSCacheProvider();
        try {
            one.initialize();
            two.initialize();
            one.putIntoCache("k", "V", "one", -1);
            // Both members hold "k", so a miss on two can only come from the removal made on one.
            two.putIntoCache("k", "V", "one", -1);
            one.removeFromCache("k");
            // Polls at most 50 times, 100 ms apart (about 5 s), because the removal may reach the
            // other member after removeFromCache has returned.
            for (int i = 0; i < 50 && two.getFromCache("k") != null; i++) {
                Thread.sleep(100);
            }
            assertNull(two.getFromCache("k"));
        } finally {
            // Runs even when the assertion fails, so later tests do not build clustered providers
            // from the shared configuration.
            clustered.setBoolean(Platform.getConfiguration().getCacheConfig(), false);
            one.destroy();
            two.destroy();
        }
    }

    @Test
    void expiredEntryIsAMiss() throws InterruptedException {
        cache.putIntoCache("e", "E", "one", 1);
        cache.putIntoCache("f", "F", "one", -1);
        // 1100 ms is 100 ms past the 1-second lifetime of "e"; "f", stored with -1, must still be
        // returned.
        Thread.sleep(1100);
        assertNull(cache.getFromCache("e"));
        assertEquals("F", cache.getFromCache("f"));
    }
}

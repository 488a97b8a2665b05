package oracle.iam.platform.utils.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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

    @Test
    void expiredEntryIsAMiss() throws InterruptedException {
        cache.putIntoCache("e", "E", "one", 1);
        cache.putIntoCache("f", "F", "one", -1);
        Thread.sleep(1100);
        assertNull(cache.getFromCache("e"));
        assertEquals("F", cache.getFromCache("f"));
    }
}

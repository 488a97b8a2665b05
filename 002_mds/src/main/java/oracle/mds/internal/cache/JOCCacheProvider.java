package oracle.mds.internal.cache;

/**
 * Provider of a distributed object cache for the document cache. No such cache is configured
 * here; the document cache keeps its entries in a {@link SimpleCache}.
 */
public class JOCCacheProvider
{
}

package oracle.mds.internal.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.change.ChangeType;
import oracle.mds.change.DocumentChange;
import oracle.mds.internal.cache.Cache;
import oracle.mds.internal.cache.JOCCacheProvider;
import oracle.mds.internal.cache.LookupKey;
import oracle.mds.internal.cache.SimpleCache;
import oracle.mds.internal.cache.StoredKey;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.DocumentsPChange;
import oracle.mds.persistence.MDSGUID;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.PManager;
import oracle.mds.resource.MDSMessageKey;
import oracle.mds.sandbox.persistence.SandboxPChange;

/**
 * Class to cache PDocument objects. A cache entry has one of the following forms
 *
 *   <PContext ,DocumentName ,storeHasScope>  ----> PDocument or NOT_FOUND
 *   <PContext ,PDocument GUID ,storeHasScope>  ----> PDocument
 *   pattern  ----> FOUND or NOT_FOUND_PATTERN
 *
 *   NOT_FOUND marks negative document lookups. It is defined as "NOT_FOUND".
 *
 *   FOUND marks positive pattern lookups. It is defined as "FOUND".
 *
 *   NOT_FOUND_PATTERN marks negative pattern lookups. It is defined as
 *   "NOT_FOUND_PATTERN".
 */
class PDCache extends AbstractPDCacheManager
{
  /**
   * Value Returned for cache entries used to mark not-found
   * documents.
   */
  final static Object NOT_FOUND;

  /**
   * Value Returned for cache entries used to mark existence of a document.
   */
  final static Object FOUND;

  /**
   * Value Returned for cache entries used to mark
   * not-found patterns.
   */
  final static Object NOT_FOUND_PATTERN;

  //-----------------------------------------------------------------
  // Statics
  //-----------------------------------------------------------------
  static
  {
    // These markers are plain strings. remove() tells a cached document from a marker only by
    // instanceof PDocument.
    NOT_FOUND             = "NOT_FOUND";
    FOUND                 = "FOUND";
    NOT_FOUND_PATTERN     = "NOT_FOUND_PATTERN";
  }

  //-----------------------------------------------------------------
  // AbstractPDCacheManager Implementations
  // PDCache is its own root manager
  //-----------------------------------------------------------------
  public synchronized void clear()
  {
    // Both maps are cleared together so the group map never lists keys already gone from the
    // cache.
    mCache.clear();
    mGroupCache.clear();
  }

  /**
   * The tenant is ignored; this cache is its own root, so the whole cache is dropped.
   */
  public synchronized void release(TenantId tenantId)
  {
    clear();
  }

  /**
   * One cache serves every PManager, context, sandbox and tenant.
   */
  public PDCache getPDCache( PManager pManager, PContext pContext, ResourceName resourceName)
  {
    return this;
  }

  public PDCache getPDCache( SandboxPChange change)
  {
    return this;
  }

  public PDCache getPDCache( TenantId tenantId)
  {
    return this;
  }

  public PDCacheStrategy getStrategy()
  {
    return mStrategy;
  }

  public String toString()
  {
    return mCache.toString();
  }

  PDCache(int initialEntries,
    int      maxCacheEntries,
    JOCCacheProvider cacheProvider,
    String   store)
  {
    if (mTracing)
    {
      MDSTracer.PDCACHE.trace("PDCache<initialEntries="+initialEntries+" ," +
                   "maxCacheEntries="+maxCacheEntries+" store="+store+">");
    }
    // -1 means start at the maximum, and the start size is capped at it: 500 initial with 100 max
    // gives 100.
    if (initialEntries == -1 || initialEntries > maxCacheEntries)
    {
      initialEntries = maxCacheEntries;
    }

    // The store name and maximum are the message arguments for PDCACHE_FULL.
    mCache = new SimpleCache<Object, Object>(initialEntries,
                               maxCacheEntries,
                               true,
                               MDSMessageKey.PDCACHE_FULL,
                               new Object[]{store,
                                            new Integer(maxCacheEntries)});

    // Maps a strategy group key to the stored keys in that group, so one sandbox change can evict
    // them all.
    mGroupCache = new HashMap<Object, List>();
  }

  /**
   * Returns an Object indicating the current cache entry for the
   * specified PContext and DocumentName.
   *
   * @param context Indicates the PContext to use for cache lookup.
   * @param documentName Indicates the DocumentName for the requested entry.
   * @param storeHasScope Indicates whether the underlying store is already
   * scoping the contents returned.
   *
   * @return The cached PDocument, NOT_FOUND if the document was marked as
   * not found, or null if there is no entry.
   */
  Object get(PContext context, DocumentName documentName, boolean storeHasScope)
  {
    Object key = LookupKey.createPDCacheKey(context,
                                documentName,
                                storeHasScope);
    return getInternal(key);
  }

  /**
   * Returns an Object indicating the current cache entry for the
   * specified pattern.
   *
   * @param key The pattern to look up.
   *
   * @return FOUND, NOT_FOUND_PATTERN, or null if there is no entry.
   */
  Object get(Object key)
  {
    return getInternal(LookupKey.createKey( key));
  }

  /**
   * Returns an Object indicating the current cache entry for the
   * specified PContext, ResourceName and MDSGUID.
   *
   * @param context Indicates the PContext to use for cache lookup.
   * @param resourceName Indicates the ResourceName for the requested entry.
   * @param mdsGUID Indicates the MDSGUID for the requested entry.
   * @param storeHasScope Indicates whether the underlying store is already
   * scoping the contents returned.
   *
   * @return The cached entry, or null if there is no entry.
   */
  Object get(PContext context,
               ResourceName resourceName,
               MDSGUID mdsGUID,
               boolean storeHasScope)
  {
     Object key = LookupKey.createPDCacheKey(context,
                                resourceName,
                                mdsGUID,
                                storeHasScope);
     return getInternal(key);
  }

  /**
   * Handle DocumentsPChange object that came from the persistence store when
   * the repository changed.
   *
   * <p>Update the in-memory cache to reflect the change.
   */
  void handleDocumentsPChange(DocumentsPChange change)
  {
    List<DocumentChange> docChanges = change.getDocumentChanges();

    // Not synchronized here; each change takes the lock separately, so other calls can run between
    // two changes of one batch.
    for ( DocumentChange docChange : docChanges)
      handlePChange( docChange);
  }

  /**
   * Handle DocumentChange object that came from the persistence store when
   * the repository changed.
   *
   * <p>Update the in-memory cache to reflect the change.
   */
  synchronized void handlePChange(DocumentChange change)
  {
    DocumentName name = change.getDocumentName();

    if ( change.getChangeType() == ChangeType.CREATE)
    {
      // Drops any NOT_FOUND entry for the new name, plus pattern entries that could now match.
      remove(name);
      removePatternEntries(name);
    }
    else if ( change.getChangeType() == ChangeType.DELETE)
    {
      remove(name);
      removePatternEntries(name);
    }
    else if (change.getChangeType() == ChangeType.UPDATE)
    {
      // An update does not change which names exist, so pattern entries stay except for sandbox
      // names.
      remove(name);

      if ( name.isSandboxName())
        removePatternEntries( name);
    }
    else if (change.getChangeType() == ChangeType.RENAME)
    {
      remove(name);
      removePatternEntries(name);

      // the old document name may be null
      name = change.getOldDocumentName();

      if ( name != null)
      {
        remove(name);
        removePatternEntries(name);
      }
    }
  }

  synchronized void handlePChange(SandboxPChange sandboxChange)
  {
    if ( mStrategy != null)
    {
      Object grpKey = mStrategy.getGroupKey( sandboxChange);

      // Evicts every entry registered under the sandbox's group. With no strategy or group key,
      // nothing is evicted.
      if ( grpKey != null)
        removeGroup( grpKey);
    }
  }

  /**
   * Add an entry for the specified pattern that indicates that
   * a matching element is found. See get(Object).
   *
   * @param pattern The pattern to mark as found.
   */
  synchronized void markFound ( Object pattern)
  {
    markEntry( pattern, FOUND);
  }

  /**
   * Add an entry for the specified pattern that indicates that
   * no matching element is found. See get(Object).
   */
  synchronized void markNotFound( Object pattern)
  {
    markEntry( pattern, NOT_FOUND_PATTERN);
  }

  /**
   * Add an entry for the specified PContext and documentName that indicates that the
   * document represented by the documentName does not exist
   * in the specified DocumentStore.
   *
   */
  synchronized void markNotFound( PContext context,
                      DocumentName documentName,
                      boolean storeSupportsScope)
  {
    // create the StoredKey
    StoredKey key = StoredKey.createPDCacheKey(context,
                                   documentName,
                                   storeSupportsScope);

    // add to cache
    put(key, NOT_FOUND);

    if ( mStrategy != null)
    {
      Object grpKey = mStrategy.getGroupKey( documentName);

      if ( grpKey != null)
        putGroupEntry( grpKey, key);
    }
  }

  /**
   * Not-found entries for a ResourceName and MDSGUID are not cached;
   * this method does nothing.
   */
  synchronized void markNotFound( PContext context,
                      ResourceName relativeTo,
                      MDSGUID mdsGUID)
  {
  }

  /**
   * Add an entry for the specified PContext and PDocument to the cache.
   *
   * @param context Indicates the PContext to use for the cache
   * @param doc The PDocument to cache
   * @param storeHasScope Indicates whether the underlying store has already
   * applied the customization scope.
   * @param storeSupportsGuids Indicates whether the document is also cached
   * by its guid.
   */
  synchronized void put( PContext context,
               PDocument doc,
               boolean   storeHasScope,
               boolean   storeSupportsGuids)
  {
    // The document is cached with its connection options cleared.
    if ( doc instanceof DelegatingPDocument)
      ((DelegatingPDocument)doc).setConnectionOptions( null);

    // add to cache using the documentName
    StoredKey key = StoredKey.createPDCacheKey(context,
                                              doc,
                                              false,
                                              storeHasScope);

    put(key, doc);

    if ( mStrategy != null)
    {
      Object grpKey = mStrategy.getGroupKey( doc.getDocumentName());

      if ( grpKey != null)
        putGroupEntry( grpKey, key);
    }

    // add to cache using guid if guid exists and guids are supported
    if (    doc.getGUID() != null
         && storeSupportsGuids
       )
    {
      // The same document is also stored under a guid key. Both keys go into the group so group
      // eviction removes both.
      key = StoredKey.createPDCacheKey(context,
                                        doc,
                                        true,
                                        storeHasScope);

      put(key, doc);

      if ( mStrategy != null)
      {
        Object grpKey = mStrategy.getGroupKey( doc.getDocumentName());

        if ( grpKey != null)
          putGroupEntry( grpKey, key);
      }
    }
  }

  void setStrategy( PDCacheStrategy strategy)
  {
    mStrategy = strategy;
  }

  /**
   * Perform get() internal processing.
   *
   * @param key The lookup key.
   */
  private Object getInternal(Object key)
  {
    // Null means no entry; markers are always non-null values.
    Object value = mCache.get(key);

    if ( mTracing)
    {
      if ( value != null)
        MDSTracer.PDCACHE.trace("PDCache.getInternal() Cache hit : ({0}=>{1})",
          new Object[] { key.toString(), value.toString()});
      else
        MDSTracer.PDCACHE.trace("PDCache.getInternal() Cache miss : {0}",
          new Object[]{key.toString()});
    }

    return value;
  } 

  private void markEntry( Object pattern, Object mark)
  {
    Object key = StoredKey.create( pattern);

    put( key, mark);

    if ( mStrategy != null)
    {
      Object grpKey = mStrategy.getGroupKey( pattern);

      if ( grpKey != null)
        putGroupEntry( grpKey, key);
    }
  }

  /**
   * Caches the given value under the given key.
   *
   * @param value a PDocument or a marker value
   */
  private void put(Object key, Object value)
  {
    if ( mTracing)
      MDSTracer.PDCACHE.trace("PDCache.put() : ({0}=>{1})",
        new Object[] { key.toString(), value.toString()});

    mCache.put( key, value);
  }

  private void putGroupEntry( Object grpKey, Object documentKey)
  {
    if ( grpKey != null)
    {
      List keys = mGroupCache.get( grpKey);

      if ( keys == null)
      {
        keys = new ArrayList();
        mGroupCache.put( grpKey, keys);
      }

      keys.add( documentKey);
    }
  }

  private void remove( DocumentName name)
  {
    // Only the tip key for the name is checked. If it is absent, any guid entry is left in place
    // too.
    Object nameKey = LookupKey.createTipKey( name);
    PDocument pDoc = null;

    Object value = getInternal( nameKey);

    if ( value == null)
      return;

    // A NOT_FOUND marker has no guid, so only the name key is removed.
    if ( value instanceof PDocument)
    {
      // remove by guid also
      pDoc = (PDocument)value;

      MDSGUID guid = pDoc.getGUID();

      if ( guid != null)
      {
        Object guidKey = LookupKey.createTipKey( guid, pDoc);

        removeCacheEntry( guidKey);
        removeGroupDocument( name, guidKey);
      }
    }

    removeCacheEntry( nameKey);

    removeGroupDocument( name, nameKey);
  }

  private void removeCacheEntry( Object key)
  {
    if ( mTracing)
      MDSTracer.PDCACHE.trace("PDCache.removeCacheEntry() : {0}", new Object[]{key.toString()});

    mCache.remove( key);
  }

  private void removeGroup( Object grpKey)
  {
    if ( mTracing)
      MDSTracer.PDCACHE.trace("PDCache.removeGroup() group destroyed : {0}",
         new Object[]{grpKey.toString()});

    // The group list is removed even if some of its keys were already evicted.
    if (    mGroupCache.size() > 0
         && grpKey != null
       )
    {
      List keys = mGroupCache.get( grpKey);

      if ( keys != null)
      {
        for ( Object key : keys)
          removeCacheEntry( key);
      }

      mGroupCache.remove( grpKey);
    }
  }

  private void removeGroupDocument( DocumentName name, Object documentKey)
  {
    if ( mStrategy != null)
    {
      Object grpKey = mStrategy.getGroupKey( name);

      if ( grpKey != null)
      {
        List keys = mGroupCache.get( grpKey);

        if ( keys != null)
        {
          if ( mTracing)
            MDSTracer.PDCACHE.trace("PDCache.removeGroupDocument() : {0} from group {1}",
              new Object[]{documentKey.toString(), grpKey.toString()});

          // The list holds StoredKey objects, so this depends on the lookup key comparing equal to
          // them.
          keys.remove( documentKey);

          // Empty groups are dropped so the map does not keep groups with no keys.
          if ( keys.isEmpty())
            mGroupCache.remove( grpKey);
        }
      }
    }
  }

  private void removePatternEntries( DocumentName docName)
  {
    if ( mStrategy != null)
    {
      // The strategy lists the patterns this name could match; each cached result for them may now
      // be stale.
      PDCachePatternList namePatterns = mStrategy.getValidPatterns( docName);

      if ( namePatterns != null)
      {
        int patternCount = namePatterns.getPatternCount();

        for ( int i=0 ; i<patternCount ; ++i)
        {
          Object pattern = namePatterns.getPattern( i);
          Object key = LookupKey.createKey( pattern);

          removeCacheEntry( key);
          removeGroupDocument( docName, key);
        }
      }
    }
  }

  private Cache         mCache;
  private Map<Object, List> mGroupCache;
  private PDCacheStrategy mStrategy;
  /**
   * Read once per instance; a later change to the trace setting is not seen.
   */
  private boolean mTracing = MDSTracer.PDCACHE.willTrace();
}

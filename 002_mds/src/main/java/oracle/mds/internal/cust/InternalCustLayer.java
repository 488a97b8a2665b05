package oracle.mds.internal.cust;

import oracle.mds.cust.CacheHint;
import oracle.mds.internal.cache.Cache;
import oracle.mds.internal.cache.SimpleCache;
import oracle.mds.internal.util.PartsKey;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.MOName;

/**
 * Instances are immutable: all fields are set in the private constructor and there are no setters,
 * so one cached layer can be handed to every caller.
 */
public final class InternalCustLayer implements CustomizationLayer
{
  /** @@shortdesc Creates a layer instance.
   *  @@param baseRef  - The MOName of the base MO.
   *  @@param cacheHint    - the CacheHint of the base MO.
   *  @@param custCLassName - The customization class name of the base MO.
   *  @@param layerName      - The customization layer name.
   *  @@param layerValue     - The value of the customization layer.
   */
  public static InternalCustLayer create(MOName baseRef, CacheHint cacheHint,
                                         String custCLassName,
                                         String layerName, String layerValue,
                                         String webAppRoot)
  {
    InternalCustLayer custLayer;
    // All six arguments form the key. Layers that differ only in cache hint or web application
    // root are therefore separate entries.
    PartsKey key = new PartsKey(baseRef, cacheHint, custCLassName, layerName,
                                layerValue, webAppRoot);
    custLayer = (InternalCustLayer) sCache.get(key);
    if (custLayer != null)
    {
      return custLayer;
    }

    // On a miss a new layer is built and stored. Later callers with equal arguments get the stored
    // instance while it remains in the cache.
    custLayer = new InternalCustLayer(baseRef, cacheHint,
                                      custCLassName, layerName, layerValue,
                                      webAppRoot);
    sCache.put(key, custLayer);
    return custLayer;
  }

  /** @@shortdesc Returns the base reference of the Metadata Object.
   *  @@return Base reference <code>MOName</code>.
   */
  public MOName getBaseRef()
  {
    return mBaseRef;
  }


  /** @@shortdesc Returns the cache hint of the Metadata Object.
   *  @@return Metadata Object cache hint.
   */
  public CacheHint getCacheHint()
  {
    return mCacheHint;
  }

  /** @@shortdesc Returns the fully qualified name of the customization class.
   *  @@return the customization class name.
   */
  public String getCustClassName()
  {
    return mCustClassName;
  }

  /** @@shortdesc Returns the document name for the customized document.
   *  @@return the representative <code>DocumentName</code> of the customized
   *  document.
   */
  public DocumentName getCustDocName()
  {
    return mCustDocName;
  }


  /** @@shortdesc Returns the fully qualified name of the customization layer.
   *  @@return a string representing the customization layer.
   */
  public String getLayerName()
  {
    return mLayerName;
  }


  /** @@shortdesc Returns value of a customizable (non-global)
   *  customization layer.
   *  @@return the value of the customization layer for the customizable layer.
   */
  public String getLayerValue()
  {
    return mLayerValue;
  }

  /** @@shortdesc Returns the web application context root.
   *  @@return the web application context root.
   */
  public String getWebAppRoot()
  {
    return mWebAppRoot;
  }

  private InternalCustLayer(MOName baseRef, CacheHint cacheHint,
                            String custCLassName,
                            String layerName, String layerValue,
                            String webAppRoot)
  {
    mBaseRef       = baseRef;
    mCacheHint     = cacheHint;
    mCustClassName = custCLassName;
    mLayerName     = layerName;
    mLayerValue    = layerValue;
    mWebAppRoot    = webAppRoot;
    // Derived once, from the base reference, layer name, layer value and web application root. The
    // customization class name and cache hint do not affect it.
    mCustDocName   = CustomizationUtils.createCustDocName(baseRef,
                                                          layerName, layerValue,
                                                          webAppRoot);
  }


  private MOName       mBaseRef;
  private CacheHint    mCacheHint;
  private String       mCustClassName;
  private String       mLayerName;
  private String       mLayerValue;
  private DocumentName mCustDocName;
  private String       mWebAppRoot;

  /**
   * A single static cache shared by every caller of create.
   */
  private static Cache sCache = new SimpleCache(100, 100000, true);
}

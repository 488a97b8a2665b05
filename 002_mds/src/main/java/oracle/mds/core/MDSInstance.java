package oracle.mds.core;

import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.cust.CustomizationManager;
import oracle.mds.internal.cust.GlobalCustomizationManager;
import oracle.mds.internal.cust.TenantCustomizationManager;
import oracle.mds.internal.notifications.EventNotificationManager;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.internal.persistence.PManagerImpl;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.notifications.MOChangeListener;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PContext;
import oracle.mds.type.TypeManager;

/**
 * @product MDS
 *
 * A named instance of the metadata library over a metadata store, e.g. a
 * {@link oracle.mds.persistence.stores.file.FileMetadataStore}. Its sessions read the store's
 * documents through one persistence manager and its document cache.
 */
public class MDSInstance
{
  /** An instance with no metadata store; its sessions can bind URLs but read nothing. */
  public MDSInstance(String name)
  {
    this(name, null);
  }

  public MDSInstance(String name, MetadataStore store)
  {
    this(name, store, new MDSConfig(null), null, TenantId.GLOBAL);
  }

  /** An instance with no metadata store over in-memory namespace rules. */
  public MDSInstance(String name, MDSConfig config, NamespaceRules namespaceRules, TenantId tenantId)
  {
    this(name, null, config, namespaceRules, tenantId);
  }

  /**
   * @param store the metadata store, or null for none
   * @param config the configuration
   * @param namespaceRules stores, tenant namespaces and tenant layers, or null for none
   * @param tenantId the tenant the instance runs for; {@link TenantId#GLOBAL} when it is not
   *        multitenant
   */
  public MDSInstance(String name, MetadataStore store, MDSConfig config,
                     NamespaceRules namespaceRules, TenantId tenantId)
  {
    mName = name;
    mConfig = config;
    mTenantId = tenantId;
    mPManager = new PManagerImpl(store, namespaceRules);
    CustConfig custConfig = config.getCustConfig();
    GlobalCustomizationManager custMgr =
      new GlobalCustomizationManager(new CustomizationManager(custConfig), custConfig, namespaceRules);
    mCustMgr = TenantId.GLOBAL.equals(tenantId) ? custMgr : new TenantCustomizationManager(custMgr);
  }

  public String getName()
  {
    return mName;
  }

  public MDSConfig getMDSConfig()
  {
    return mConfig;
  }

  /** The persistence manager over the store (its metadata store is null if the instance has none). */
  public PManagerImpl getPersistenceManager()
  {
    return mPManager;
  }

  public TenantId getTenantId()
  {
    return mTenantId;
  }

  /** Finds the customization class list of a document: global, or tenant for a tenant instance. */
  public CustomizationManager getCustomizationManager()
  {
    return mCustMgr;
  }

  public TypeManager getTypeManager()
  {
    return mTypeManager;
  }

  /** A session on this instance; null options or context stand for the defaults. */
  public MDSSession createSession(SessionOptions options, PContext context)
  {
    return new MDSSession(this, options != null ? options : new SessionOptions(null, null),
                          context != null ? context : new PContext());
  }

  /**
   * Registers a listener for the changes to this instance's metadata objects that its store
   * notifies, e.g. a document saved; it is called on a dispatcher thread.
   */
  public synchronized void addChangeListener(MOChangeListener listener)
  {
    if (mNotificationManager == null)
    {
      mNotificationManager = new EventNotificationManager(this);
      if (mPManager.getMetadataStore() != null)
        mPManager.getMetadataStore().addPManager(mNotificationManager::handlePChange);
    }
    mNotificationManager.addListener(listener);
  }

  private final String mName;
  private final MDSConfig mConfig;
  private final TenantId mTenantId;
  private final PManagerImpl mPManager;
  private final CustomizationManager mCustMgr;
  private final TypeManager mTypeManager = new TypeManager();
  private EventNotificationManager mNotificationManager;
}

package oracle.mds.core;

import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.cust.CustomizationManager;
import oracle.mds.internal.cust.GlobalCustomizationManager;
import oracle.mds.internal.cust.TenantCustomizationManager;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.internal.persistence.PManagerImpl;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.PManager;
import oracle.mds.type.TypeManager;

/**
 * @product MDS
 *
 * A named instance of the metadata library.
 */
public class MDSInstance
{
  public MDSInstance(String name)
  {
    this(name, new MDSConfig(null), null, TenantId.GLOBAL);
  }

  public String getName()
  {
    return mName;
  }

  private final String mName;

  // ---- configuration, customization and types ----

  /**
   * An instance over in-memory namespace rules.
   *
   * @param config the configuration
   * @param namespaceRules stores, tenant namespaces and tenant layers, or null for none
   * @param tenantId the tenant the instance runs for; {@link TenantId#GLOBAL} when it is not
   *        multitenant
   */
  public MDSInstance(String name, MDSConfig config, NamespaceRules namespaceRules, TenantId tenantId)
  {
    mName = name;
    mConfig = config;
    mTenantId = tenantId;
    mPManager = new PManagerImpl(namespaceRules);
    CustConfig custConfig = config.getCustConfig();
    GlobalCustomizationManager custMgr =
      new GlobalCustomizationManager(new CustomizationManager(custConfig), custConfig, namespaceRules);
    mCustMgr = TenantId.GLOBAL.equals(tenantId) ? custMgr : new TenantCustomizationManager(custMgr);
  }

  public MDSConfig getMDSConfig()
  {
    return mConfig;
  }

  public PManager getPersistenceManager()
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

  private final MDSConfig mConfig;
  private final TenantId mTenantId;
  private final PManager mPManager;
  private final CustomizationManager mCustMgr;
  private final TypeManager mTypeManager = new TypeManager();
}

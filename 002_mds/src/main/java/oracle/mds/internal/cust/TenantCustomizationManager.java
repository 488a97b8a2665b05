package oracle.mds.internal.cust;

import oracle.mds.config.CustConfig;
import oracle.mds.cust.CustClassList;
import oracle.mds.internal.core.TenantHelper;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.naming.DocumentName;

/** @@shortdesc
 *  Customization Manager for tenant specific customization configuration.
 *  It is basically a decorator for the
 * <code>GlobalCustomizationManager</code> to access the
 * <code>CustomizationClassList</code> as per
 * context of use.
 */
public class TenantCustomizationManager extends GlobalCustomizationManager
{

  private static final String NOUN_NAME =
    "/oracle/mds/internal/cust/TenantCustomizationManager/";

  /**
   * Constructor
   *
   * @param custMgr - The global customization manager to decorate.
   */
  public TenantCustomizationManager(GlobalCustomizationManager custMgr)
  {
    // The no-arg superclass constructor leaves the inherited fields null. This class therefore
    // overrides getCustConfig and both lookup hooks and reaches everything through the decorated
    // manager. Called on this instance, getBaseCustMgr, getTenantCustMgr and getNamespaceRules
    // return null.
    super();
    mCustMgr = custMgr;
    mTracing = MDSTracer.CUST_MGR.willTrace();
    if (mTracing)
    {
      MDSTracer.CUST_MGR.trace(
                             MDSTracer.getTraceInfo(this, "<init>") +
                             "mCustMgr = {0} ",
                             new Object[]{mCustMgr});
    }
  }

  /**
   *  Get the customization configuration of the decorated
   *  global customization manager.
   *  @return CustConfig the customization configuration, may be null.
   */
  protected CustConfig getCustConfig()
  {
    // Lets the superclass's null-configuration shortcut see the decorated manager's configuration.
    return mCustMgr.getCustConfig();
  }

  /**
   *  Get the Customization class list according to the given parameters
   *  of this customization manager. The parameters provided here are
   *  target document and actual metadata object. The involved target
   *  document customization class list is returned.
   *  @param moName - The <code>DocumentName</code> of MetadataObject.
   *  @param namespace - The namespace of MetadataObject.
   *  @param localName - The local name of the MetadataObject.
   *  @return CustClassList -  Get the customization class List
   *          configured under this customization manager.
   */
  protected CustClassList getCustClassListDeclarative(DocumentName moName,
                                                      String namespace,
                                                      String localName)
  {
    String baseMOName = moName.getAbsoluteName();


    /* Check whether the target document is tenant doc. */
    if (TenantHelper.isTenantDoc(mCustMgr.getNamespaceRules(), moName))
    {
      // Get only tenant doc customizations.
      return mCustMgr.getTenantCustMgr().getCustClassList(null, baseMOName,
                                           namespace, localName);
    }
    else
    {
      // Get all base document general customizations.
      return mCustMgr.getBaseCustMgr().getCustClassList(null, baseMOName,
                                           namespace, localName);
    }

  }

  /**
   *  Get the Customization class list according to the given parameters
   *  of this customization manager. The parameters provided are override
   *  document, target document and actual metadata object. The involved
   *  target document's customization class list and override  document
   *  class lists are returned based on whether the target document is
   *  tenant and global document.
   *  @param overrideCustConfig - CustConfig that  should be used in
   *          place of the mCustConfig while retrieving the
   *          CustClassList.
   *  @param moName             Metadata object name.
   *  @param namespace          Metadata namespace.
   *  @param localName          Metadata local name.
   *  @return CustClassList Get the customization class List
   *          configured under this customization manager.
   */
  protected CustClassList getCustClassListOverride(
                                           CustConfig overrideCustConfig,
                                           DocumentName moName,
                                           String namespace,
                                           String localName)
  {
    String baseMOName = moName.getAbsoluteName();
    // The override is always resolved by the base manager. Only tenant documents are narrowed to
    // CC_TENANT; others get the base list as it is, and null stays null.
    CustClassList baseCCList =
                   mCustMgr.getBaseCustMgr().
                            getCustClassList(overrideCustConfig, baseMOName,
                                             namespace, localName);

    if (baseCCList == null)
    {
      return null;
    }

    // Filter out the customization doc class list based on the target doc.
    if (TenantHelper.isTenantDoc(mCustMgr.getNamespaceRules(), moName))
    {
      return  CustomizationUtils.
              getFilteredCCList(baseCCList,
                        CustomizationUtils.CCType.CC_TENANT,
                         mCustMgr.getNamespaceRules());
    }

    return baseCCList;

  }

  /**
   * The decorated global customization manager.
   */
  private GlobalCustomizationManager mCustMgr;
  /**
   * This field and mCustMgr here are separate from the superclass's private fields of the same
   * names, which stay null or false.
   */
  private boolean mTracing;

}

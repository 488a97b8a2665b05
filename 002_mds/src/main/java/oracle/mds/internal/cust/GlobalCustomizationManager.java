package oracle.mds.internal.cust;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationManager;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.InvalidReferenceTypeException;

/**
 * This is the CustomizationManager class that is responsible
 * for providing the view of CustomizationManagers according to
 * the context of usage. In case of global runtime usage, it
 * provides global and tenant CMs. In case of tenant runtime
 * usage, it provides tenant user CM.
 *
 */

public class GlobalCustomizationManager extends CustomizationManager
{


  private static final String NOUN_NAME =
    "/oracle/mds/internal/cust/GlobalCustomizationManager/";

  /**
   * Leaves every field null, including the filtered managers and the namespace rules. A subclass
   * using it must override getCustConfig and both lookup hooks, as TenantCustomizationManager
   * does.
   */
  protected GlobalCustomizationManager()
  {
    super(null);
  }

  /**
   * Constructor.
   * @param custMgr       Base customization manager
   * @param custConfig    Document Customization Class configuration
   *                       that holds the document name and document
   *                       customization class list mapping.
   * @param namespaceRules The NamspaceRules object.
   */
  public GlobalCustomizationManager(CustomizationManager custMgr,
                                    CustConfig           custConfig,
                                    NamespaceRules       namespaceRules)
  {
    // The superclass gets no configuration. Lookups here go through mCustMgr and the filtered
    // managers built below.
    super(null);
    mCustMgr      = custMgr;
    mCustConfig   = custConfig;
    mNamespaceRules  = namespaceRules;
    // The trace level is read once here, so later changes to it do not affect this instance.
    mTracing      = MDSTracer.CUST_MGR.willTrace();
    if (mTracing)
    {
      MDSTracer.CUST_MGR.trace(
                             MDSTracer.getTraceInfo(this, "<init>") +
                             "mCustMgr = {0} " +
                             "mCustCOnfig = {1}",
                             new Object[]{mCustMgr, mCustConfig});
    }

    // Must run after the fields above are set, since it reads mCustConfig and mNamespaceRules. If
    // CustConfig rejects a rebuilt mapping array, the constructor fails with MDSRuntimeException.
    createFilteredCustomizationManagers();
  }

  /**
   *  Get the Customization class list according to the given parameters.
   *  @param overrideCustConfig An override declaration.
   *  @param metadataObject The metadataObject reference used to return
   *                       configured customization class list.
   *  @return CustClassList the customization class list that is configured
   *         for the given metadata object or it's ancestors.
   */
  public CustClassList getCustClassList(CustConfig overrideCustConfig,
                                        MetadataObject metadataObject)
  {

    // Uses getCustConfig() rather than the field so a subclass can supply its own configuration.
    // With neither configuration present, null is returned before metadataObject is touched.
    if (getCustConfig() == null && overrideCustConfig == null)
      return null;

    QName typ = metadataObject.getTypeName();
    String ns = null;
    String lp = null;
    CustClassList retCCList = null;

    // A missing type name passes a null namespace and local name on to the lookup.
    if (typ != null)
    {
      ns = typ.getNamespaceURI();
      lp = typ.getLocalPart();
    }

    retCCList = getCustClassList(overrideCustConfig,
                                 metadataObject.getReference().getMOName(),
                                 ns, lp);

    return retCCList;
  }

  /**
   *  Get the Customization class list according to the given parameters.
   *  @param overrideCustConfig Override declaration.
   *  @param moName MetadataObject name.
   *  @param namespace MetadataObject namespace.
   *  @param localName MetadataObject local name.
   *  @return CustClassList Get the customization class List
   *          configured under this customization manager.
   */
  public CustClassList getCustClassList(CustConfig overrideCustConfig,
                                        String moName,
                                        String namespace,
                                        String localName)
  {
    DocumentName baseMOName = null;
    try
    {
      // The checked naming exceptions are rethrown unchecked. This overload does not apply the
      // null-configuration shortcut of the MetadataObject overload.
      baseMOName = DocumentName.create(moName);
    }
    catch (InvalidReferenceException ex)
    {
      throw new MDSRuntimeException(ex);
    }
    catch (InvalidReferenceTypeException ex)
    {
      throw new MDSRuntimeException(ex);
    }

    return getCustClassList(overrideCustConfig, baseMOName, namespace,
                            localName);
  }
  /**
   *  Get the base customization manager.
   *  @return CustomizationManager the base customization manager.
   */
  protected CustomizationManager getBaseCustMgr()
  {
    return mCustMgr;
  }

  /**
   *  Get the Customization class list according to the given parameters
   *  for this customization manager. The parameters provided here are
   *  target document and actual Metadata object. The involved target
   *  document customization class list is returned.
   *  @param moName MetadataObject name.
   *  @param namespace Metadataobject Namespace.
   *  @param localName Metadataobject local name.
   *  @return CustClassList Get the customization class List
   *          configured under this customization manager.
   */
  protected CustClassList getCustClassListDeclarative(DocumentName moName,
                                                      String namespace,
                                                      String localName)
  {
    // Declarative lookups use the CC_GLOBAL-filtered manager, not the base one.
    String baseMOName = moName.getAbsoluteName();

    return mGlobalCustMgr.getCustClassList(null, baseMOName, namespace,
                                           localName);
  }

  /**
   *  Get the Customization class list according to the given parameters
   *  of this customization manager. The parameters provided are override
   *  document, target document and actual Metadata object. The involved
   *  target document's customization class list and override  document
   *  class lists are returned.
   *  @param overrideCustConfig CustConfig  to be used in place of
   *                            this CustomizationManager's configuration
   *                            while retrieving the CustClassList.
   *  @param moName             MetadataObject name.
   *  @param namespace          Metadataobject Namespace.
   *  @param localName          Metadataobject local name.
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
    // An override is resolved by the base manager first and only then narrowed to CC_GLOBAL. A
    // null result from the base manager is returned as null.
    CustClassList baseCCList =
                   mCustMgr.getCustClassList(overrideCustConfig,
                                             baseMOName, namespace, localName);

    if (baseCCList == null)
    {
      return null;
    }

    return CustomizationUtils.
            getFilteredCCList(baseCCList,
                              CustomizationUtils.CCType.CC_GLOBAL,
                              mNamespaceRules);

  }

  /**
   *  Get the customization configuration of this customization manager.
   *  @return CustConfig the customization configuration, may be null.
   */
  protected CustConfig getCustConfig()
  {
    return mCustConfig;
  }

  /**
   *  To get the namespace rules.
   *  @return NamespaceRules Namespace object.
   */
  protected NamespaceRules getNamespaceRules()
  {
    return mNamespaceRules;
  }

  /**
   * Null on instances built with the no-arg constructor.
   */
  protected CustomizationManager getTenantCustMgr()
  {
    return mTenantCustMgr;
  }

  /**
   *  This method creates global customization manager and tenant
   *  customization manager based on the base customization manager.
   *  It filters out the customization class lists based on their region
   *  and allowability. For CC List and CustomizationManager we used
   *  multiple filters to achieve the desired behaviour.
   *  Algorithm:
   *   - Filter the CustClassListMapping to create another CustConfig based
   *      on the filtering by CCType (i.e. CC_GLOBAL, CC_TENANT).
   *   - Create a new CustClassList based on the filter type.
   *  @return boolean always true.
   */
  private boolean createFilteredCustomizationManagers()
  {
    CustClassListMapping[] mappings = null;

    // Each source mapping yields one global and one tenant mapping at the same index, with the
    // same name pattern, namespace and local name. Both derived configurations therefore keep the
    // source order.
    ArrayList<CustClassListMapping> newGlobalMappings =
                        new ArrayList<CustClassListMapping>();
    ArrayList<CustClassListMapping> newTenantMappings =
                        new ArrayList<CustClassListMapping>();

    /* Check the mappings */
    if (mCustConfig == null)
    {
      // Without a configuration, both views get a manager with no configuration. An empty or null
      // mapping array gives the same result through getMappedCM.
      mGlobalCustMgr = new CustomizationManager(null);
      mTenantCustMgr = new CustomizationManager(null);

      return true;
    }

    mappings = mCustConfig.getMappings();

    if (mappings != null)
    {
      for (int i = 0; i < mappings.length; i++)
      {
        newGlobalMappings.add(getFilteredMapping(mappings[i],
                                     CustomizationUtils.CCType.CC_GLOBAL));
        newTenantMappings.add(getFilteredMapping(mappings[i],
                                     CustomizationUtils.CCType.CC_TENANT));
      }
    }

    mGlobalCustMgr = getMappedCM(newGlobalMappings);
    mTenantCustMgr = getMappedCM(newTenantMappings);


    if (mTracing)
    {
      MDSTracer.CUST_MGR.trace(
                             MDSTracer.getTraceInfo(this,
                             "createFilteredCustomizationManagers") +
                             "mTenantCustMgr = {0} " +
                             "mGlobalCustMgr = {1} ",
                             new Object[]{mTenantCustMgr, mGlobalCustMgr});
    }

    // The result is always true, and the constructor ignores it.
    return true;
  }

  /*
   * Gets the customization class list.
   */
  private CustClassList getCustClassList(CustConfig overrideCustConfig,
                                         DocumentName moName,
                                         String namespace, String localName)
  {
    CustClassList retCCList = null;

    // moName must be non-null. It is dereferenced here when tracing and again by both lookup
    // hooks.
    if (mTracing)
    {
      MDSTracer.CUST_MGR.trace(
                             MDSTracer.getTraceInfo(this,
                             "getCustCLassList") +
                             "overrideCustConfig = {0} " +
                             "moName = {1} " +
                             "namespace = {2} + " +
                             "localName = {3}",
                             new Object[]{overrideCustConfig,
                                          moName.getAbsoluteName(),
                                          namespace, localName});
    }

    // A null override selects the declarative lookup. Any non-null override, even one with no
    // mappings, selects the override path. Both hooks are overridable, so a subclass changes the
    // routing by overriding them.
    if (overrideCustConfig == null)
      retCCList = getCustClassListDeclarative(moName,
                                              namespace, localName);
    else
      retCCList = getCustClassListOverride(overrideCustConfig, moName,
                                           namespace, localName);

    if (mTracing)
    {
      MDSTracer.CUST_MGR.trace(
                             MDSTracer.getTraceInfo(this, "getFilteredCClIst") +
                             "retCCLIst = {0} ",
                             new Object[]{retCCList});
    }

    return retCCList;
  }

  /*
   *  Creates a copy of the given mapping whose customization class list
   *  is filtered by the given filter type.
   */
  private CustClassListMapping getFilteredMapping(
                CustClassListMapping sourceMapping,
                CustomizationUtils.CCType filterType)
  {
    CustClassList filteredCCList = null;
    CustClassListMapping newMapping = null;


    // Only the class list is filtered. The name pattern, namespace and local name are copied
    // unchanged into a new mapping.
    filteredCCList = CustomizationUtils.
                   getFilteredCCList(sourceMapping.getCustClassList(),
                   filterType, mNamespaceRules);

    /* Create a new mapping */
    newMapping =
       new CustClassListMapping(sourceMapping.getNamePattern(),
                                sourceMapping.getNamespace(),
                                sourceMapping.getLocalName(),
                                filteredCCList);

    return newMapping;
  }

  private CustomizationManager getMappedCM(
                 ArrayList<CustClassListMapping> newMappings)
  {
     
    CustConfig newCustConfig  = null;

    try
    {
      // An empty list gives a manager with no configuration rather than a CustConfig over an empty
      // array.
      if (newMappings.isEmpty())
        return new CustomizationManager(null);

      CustClassListMapping[] newListArr =
                             new CustClassListMapping[newMappings.size()];
      newMappings.toArray(newListArr);

      newCustConfig = new CustConfig(newListArr);

      return new CustomizationManager(newCustConfig);
    }
    catch (MDSConfigurationException e)
    {
      // CustConfig may reject the rebuilt mappings. The checked exception is rethrown unchecked
      // and propagates out of the constructor.
      throw new MDSRuntimeException(e);
    }
  }

  /** @shortdesc A customization class manager.
   *
   * This createCustomizationManager holds the
   *  customization class configuration for a Metadata
   *  object and determines the appropriate customization
   *  class list for Metadata objects.
   */
  private CustomizationManager mCustMgr;
  /**
   * Built once in createFilteredCustomizationManagers and never reassigned. Null for instances
   * made with the no-arg constructor.
   */
  private CustomizationManager mTenantCustMgr;
  private CustomizationManager mGlobalCustMgr;

  /** @shortdesc Global/Tenant configuration.
   *
   *  This holds the customization configuration for
   *  the tenancy model.
   */
  private CustConfig mCustConfig;

   /** Namespace rules. Each is used to determine if the namespace
   *  is global or tenant.
   */
  private NamespaceRules       mNamespaceRules;

  /**
   * Fixed at construction.
   */
  private boolean mTracing;

}

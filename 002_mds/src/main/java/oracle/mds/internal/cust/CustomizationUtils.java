package oracle.mds.internal.cust;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.config.CustConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.core.TenantHelper;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.internal.persistence.PManagerImpl;
import oracle.mds.internal.persistence.file.J2EEUtils;
import oracle.mds.internal.type.annotation.AnnotationPropertyName;
import oracle.mds.internal.type.annotation.TypeAnnotationProvider;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.internal.util.NamingUtil;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.InvalidReferenceTypeException;
import oracle.mds.naming.MOName;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.naming.PackageName;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PDocument;
import oracle.mds.type.TypeManager;

/**
 * This class has util methods used for processing customizations.
 *
 */
public final class CustomizationUtils {
	
	
  private CustomizationUtils() {};
  
  public enum CCType {CC_GLOBAL, CC_TENANT};

  /**
   * This function produces a customization document name for the base document (provided as argument, MOName baseRef).
   * The CC layer name and the layer value are passed here.
   */
  public static final DocumentName createCustDocName(MOName baseRef, String cCLayerName, String layerValue) {
	  return createCustDocName(baseRef, cCLayerName, layerValue, null);
  }
  
  public static final DocumentName createCustDocName(MOName baseRef, String cCLayerName, String layerValue, String webAppRoot) {

	// baseName is the name of the baseRef for whom the customization document is being created   
    String baseName = NamingUtil.generateCustDocLocalName(baseRef);
    PackageName absPkg = createCustPkgName(baseRef, cCLayerName, layerValue, webAppRoot);

    try {
      return DocumentName.create(absPkg, baseName);
    } catch (InvalidReferenceException e) {
      throw new MDSRuntimeException(e);
    } 
    catch (InvalidReferenceTypeException e) {
    	throw new MDSRuntimeException(e);
	}
  }
  
  /*
   * Generates the cust pkg name.
   */
  public static PackageName createCustPkgName(MOName moName, String cCLayerName, String layerValue) {
	  
	  return createCustPkgName(moName, cCLayerName, layerValue, null);
  }

  /*
   * Generates the cust pkg name, including the web app root path when one is given.
   */
  public static PackageName createCustPkgName(MOName moName, String cCLayerName, String layerValue, String webAppRoot) {

	// Adding the /mdssys path with the package name. For whom the customization is being added.
	String addWebRoot = webAppRoot != null ? "/mdssys/webapproot/" + webAppRoot : "";
    String pkg = moName.getPackageName();
    // The root package becomes empty so the result starts "/mdssys/..." instead of "//mdssys/...".
    if (pkg.equals("/"))
    {
      pkg = "";
    }
    
    		// Example parts in order: package "/a", web root "w" gives "/a",
    		// "/mdssys/webapproot/w", "/mdssys/cust/".
    		String fullPkgName = StringUtil.concatenate(pkg, addWebRoot, "/mdssys/cust/");
    		// A null layer name or value leaves out that path segment.
    		if (cCLayerName != null) {
		      fullPkgName = NamingUtil.getAbsoluteName(fullPkgName, cCLayerName);
		    }
		
		    if (layerValue != null) {
		      // The value is encoded against the package built so far, before it is appended to
		      // it.
		      layerValue = getEncodedLayerValue(layerValue, fullPkgName);
		      fullPkgName = NamingUtil.getAbsoluteName(fullPkgName, layerValue);
		    }
		    
		    try {
		      // Both checked naming exceptions are rethrown unchecked.
		      return PackageName.createPackageName(fullPkgName);
		    } catch (InvalidReferenceException e) {
		      throw new MDSRuntimeException(e);
		    } catch (InvalidReferenceTypeException e) {
				throw new MDSRuntimeException(e);
			} 
    }
  
 
  public static final Iterator getCLIterator(RestrictedSession sess, MetadataObject mo, CustomizationClass custClass, PDocument pDoc) {
    ArrayList cls = new ArrayList(1);
    appendCLs(sess, mo, custClass, pDoc, cls);
    // The iterator is over an unmodifiable view, so remove() throws UnsupportedOperationException.
    Collection fixedResultSet = Collections.unmodifiableCollection(cls);
    return fixedResultSet.iterator();
  }
  
  public static final List<InternalCustLayer> getCLList(RestrictedSession sess, MetadataObject mo, 
          CustClassList custClassList, PDocument pDoc) 
  {
    // A null class list gives null, not an empty list.
    if (custClassList == null) 
	{
      return null;
    }
    // Actual total number of CustLayers is likely to be more than the custClassCount
    int ccCount = custClassList.size();
    List<InternalCustLayer> listCL = new ArrayList<InternalCustLayer>(ccCount);
    for (int ccIndex = 0; ccIndex < ccCount; ccIndex++)
	{
      CustomizationClass custClass = custClassList.item(ccIndex);
	  // Layers follow class order, then value order. getTipDocName treats the last one as the tip.
	  appendCLs(sess, mo, custClass, pDoc, listCL);
    }
    List<InternalCustLayer> fixedResultSet = Collections.unmodifiableList(listCL);
    return fixedResultSet;
  }
  
  public static String  getLoggableCC(CustomizationClass custClass)
  {
    String custClassString =  "CustClass = ";
    if(custClass == null)
	{
      custClassString += "<null>";
    } 
	else 
	{
      custClassString += custClass.getClass().getName() + ", Name = " + custClass.getName();
    }
    return custClassString;
  }
  
  public static String  getLoggableCCList(CustClassList  custClassList)
  {
    String  custClassListString = "CustClassList=";
    if(custClassList == null)
    {
      custClassListString += "<null>";
    } 
	else 
	{
      for(int i=0; i < custClassList.size(); i++)
	  {
        CustomizationClass currCC = custClassList.item(i);
        // Only the implementing class names are listed, not the layer names.
        String currCCName = currCC.getClass().getName();
        if(i > 0)
		{
          custClassListString += ",";
        }
        custClassListString += currCCName;
      }
    }
    return custClassListString;
  }

  public static String  getLoggableCLList(List<InternalCustLayer> custLayers)
  {
    String  custLayersString = "CustomizationLayers=";
    if(custLayers == null)
	{
      custLayersString += "<null>";
    } 
	else 
	{
      int count = 0;
      for (InternalCustLayer currCL : custLayers) 
	  {
        if (count > 0) 
		{
          custLayersString += ",";
        }
        custLayersString += currCL.getCustDocName();
        count++;
      }
    }
    return custLayersString;
  }

  
  /*
   * Gets the customization store for the given MO reference.
   */
  public static MetadataStore getCustStore(MOReference moRef, PManagerImpl pMgr)
  {
	  MetadataStore store = null;
	  DocumentName docName = moRef.getMOName();
	  
	  Namespace ns;
		try 
		{
			// A document name that yields no customization namespace gives a null store rather
			// than an error.
			ns = Namespace.create(
					docName, NamespaceRestriction.CUSTOMIZATIONS);
			store = 
				pMgr.getNamespaceRules().getStoreForNamespace(ns);
		} catch (InvalidNamespaceException e) 
		{
			// Not able to get store because no namespace is there !!
		}
	  return store;
  }
  
  public static CustClassList getFilteredCCList(CustClassList origCCList, CCType requestedCCType, NamespaceRules namespaceRules)
  {
	  int ccCount = 0;
	  
	  // Checked first so the argument array is built only while tracing is on.
	  if( MDSTracer.CUST_MGR.willTrace())
	  {
		  MDSTracer.CUST_MGR.trace("CustomizationUtils.getFilteredCCList origCCLIst = {0} requestedCCType = {1} ",
				  		new Object[]{origCCList, requestedCCType});

	  }
	// If the original CC list is null, then return
	  if(origCCList == null)
		  return null;
	  
	  int origCCCount = origCCList.size();
	  // Sized for the worst case. Only the first ccCount slots are filled.
	  CustomizationClass[] filteredCCList = new CustomizationClass[origCCCount];
	  for (int i = 0; i < origCCCount; i++) {
		  CustomizationClass currCC = origCCList.item(i);
		  // A class defaults to tenant and counts as global only when its layer name is not a
		  // tenant layer.
		  CCType currCCType = CCType.CC_TENANT;
		  String layerName = currCC.getName();
		  if(!TenantHelper.isTenantLayer(namespaceRules, layerName))
			  currCCType = CCType.CC_GLOBAL;
		  if(currCCType==requestedCCType)
		  {
			  filteredCCList[ccCount] = currCC;
			  ccCount++;
		  }
	  }
	  // No match gives null rather than an empty list.
	  if (ccCount > 0)
	  {
		  // Created a filteredCCList and return the CustClassList for 
		  // filteredCCList
		  CustomizationClass[] trimmedCCList = 
			  				new CustomizationClass[ccCount];
		  // The trimmed copy keeps the original class order.
		  System.arraycopy(filteredCCList, 0, trimmedCCList, 0, ccCount);
		  return new CustClassList(trimmedCCList);
	  }
	  else
	  {
		  return null;
	  }
  }
  
  /**
   * 
   * @param mdsInstance the MDS instance whose tenant decides which CCs are kept
   * @param baseMO the base MO for which this method is being invoked
   * @param origCCList original CC list for this base MO
   * @return the filtered CC list
   */
  public static CustClassList getFilteredCCListForMO(MDSInstance mdsInstance, 
																MetadataObject baseMO, CustClassList origCCList)
  {
	  
	  CCType ccType = CCType.CC_GLOBAL;
      NamespaceRules namespaceRules = NamespaceRules.getNamespaceRulesObj(mdsInstance.getPersistenceManager());
	  // A global instance keeps only global classes. A tenant instance with a tenant base MO keeps
	  // only tenant classes. A tenant instance over a global base MO keeps the list unfiltered.
	  if(TenantId.GLOBAL.equals(mdsInstance.getTenantId()))
	  {
		  return getFilteredCCList(origCCList, ccType, namespaceRules);
	  }
	  else if(!TenantId.GLOBAL.equals(baseMO.getMDSInstance().getTenantId()))
	  {
		  // If we are here then this must be a tenant md store and tenant cc's have to be used
		  ccType = CCType.CC_TENANT;
		  return getFilteredCCList(origCCList, ccType, namespaceRules);
	  }
	  return origCCList;
  }
  
  /**
   * 
   * @param mo The base MO for which the tipLayer is to be returned
   * @return its tip layer
   */
  public static final DocumentName getTipDocName(MetadataObject mo, List<InternalCustLayer> custLayers) {

	    // The tip is the last layer. With no layers, the base document itself is the tip.
	    if ((custLayers != null) && (custLayers.size() != 0)) {
	      DocumentName tipCL = 
					      custLayers.get(custLayers.size() - 1).getCustDocName();
	      
	      return tipCL;
	    }
	    return mo.getReference().getMOName();
	  }
  
  public static boolean hasCustConfig(MDSSession sess)
  {
	  CustConfig sessionCustConfig = sess.getSessionOptions().getCustConfig();
	  // NO_CUSTOMIZATIONS on the session overrides any instance config. A null session config
	  // falls back to the instance config.
	  if( sessionCustConfig == CustConfig.NO_CUSTOMIZATIONS)
	  {
		  return false;
	  }
	  else if(sessionCustConfig != null)
	  {
		  return true;
	  }
	  else if(sess.getMDSInstance().getMDSConfig().getCustConfig() != null)
	  {
		  return true;
	  }
	  return false;
  }
  
  public enum CustOptimizationHints
  {
	 ROOTNODE_CUST_REPLACEMENT_OPTIMIZATION 
  };
  
  /**
   * This method will check whether a particular optimization hint mentioned in the passed-in
   * {@code optimizationHint} is enabled at runtime for the given root element and given namespace
   * uri of the target document.
   * @param optimizationHint The hint, whose enablement has to be checked.
   * @param rootElementNamespaceURI Namespace of the root element of the target document
   * @param rootElementLocalName Local name of the root element of the target document
   * @return boolean Returns {@code true} when the hint is enabled for the given parameter(s)
   * 				 , otherwise returns {@code false}
   */
  public static boolean isCustOptimizationHintEnabled (CustOptimizationHints optimizationHint,
		  String rootElementNamespaceURI, String rootElementLocalName, TypeManager typeManager)
  {
	  XmlKey rootElementXmlKey = constructXmlKey(rootElementNamespaceURI, rootElementLocalName);
	  if(typeManager != null && rootElementXmlKey!=null)
	  {
		  TypeAnnotationProvider typeAnnotationProvider = 
			  								TypeAnnotationProvider.getOrCreateInstance(typeManager); 
		  String custOptimizationHints = 
									  (String)typeAnnotationProvider.getAnnotationValue(rootElementXmlKey, 
										  							AnnotationPropertyName.CUST_OPTIMIZATION_HINTS);
		  // Check whether the passed-in 'optimizationHint' is enabled at runtime for the given root element and namespace
		  if(custOptimizationHints != null 
				  	&& CustOptimizationHints.ROOTNODE_CUST_REPLACEMENT_OPTIMIZATION.equals(optimizationHint)
				  	&& (sRootnodeCustReplacementOptimization.equals(custOptimizationHints)))
			  return true;			  
	  }	
	  return false;
  }
  
  /**
   * Constructs of XmlKey for the given element which belongs to the target document
   * @param nsUri
   * @param localName
   * @return Returns XmlKey for the element, with the given namespace and local name 
   */
  private static XmlKey constructXmlKey(final String nsUri, final String localName)
  {
	  return ImmutableXmlKey.createElementKey(nsUri, localName);
  }
 
  private static final void appendCLs(RestrictedSession sess, MetadataObject mo, CustomizationClass custClass,  PDocument pDoc, List returnCLs) {
    // A null value array adds no layers, and null entries inside it are skipped.
    String[] clValues = custClass.getValue(sess, mo);
    if (clValues != null) {
      MOName clBaseRef = custClass.getBaseRef(sess, mo);
      String clName = custClass.getName();
      CacheHint cacheHint = custClass.getCacheHint();
      int noOfLayers = clValues.length;
      // Returns before any web-root lookup when there are no values.
      if (noOfLayers == 0) {
        return;
      }

      String webAppRoot = null;
      // We do the getWebAppRoot only if there is at least one Customization Layer for this CC
      if (noOfLayers > 0) {
        if (pDoc != null) {
    	  // With no PDocument, the layers are built without a web app root.
    	  webAppRoot = J2EEUtils.getWebAppRoot(pDoc);
        }
      }
      
      for (String clVal : clValues) { 
		if (clVal != null) {
			InternalCustLayer cl = InternalCustLayer.create(clBaseRef, cacheHint,
									custClass.getClass().getName(), clName, clVal, webAppRoot);
			returnCLs.add(cl);
		}
      }
    }
  }

  private static String getEncodedLayerValue(String layerValue, String pkgName) {
      try {
        // Validation or encoding failure becomes INVALID_LAYER_VALUE with the original value.
        layerValue = NamingUtil.validateOrEncode(layerValue, pkgName,  pkgName, true, true);
        return layerValue;
      }
      catch (InvalidReferenceException e) {
        throw new MDSRuntimeException(e,
          MDSExceptionKey.INVALID_LAYER_VALUE,
          new Object[] {layerValue});
      }
  }
  
  private static String sRootnodeCustReplacementOptimization = "RootNodeReplacement";
  
}

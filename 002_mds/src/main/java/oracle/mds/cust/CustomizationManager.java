package oracle.mds.cust;

import javax.xml.namespace.QName;

import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.core.MetadataObject;
import oracle.mds.internal.util.StringUtil;

/**
 * @product MDS
 *
 * Finds the customization class list of a metadata object from a customization configuration.
 */
public class CustomizationManager
{
  public CustomizationManager(CustConfig custConfig)
  {
    mCustConfig = custConfig;
  }

  /**
   * The class list for the metadata object, by its name and type.
   *
   * @param overrideCustConfig configuration used instead of this manager's, or null
   */
  public CustClassList getCustClassList(CustConfig overrideCustConfig, MetadataObject metadataObject)
  {
    QName type = metadataObject.getTypeName();
    return getCustClassList(overrideCustConfig,
                            metadataObject.getReference().getMOName().getAbsoluteName(),
                            type == null ? null : type.getNamespaceURI(),
                            type == null ? null : type.getLocalPart());
  }

  /**
   * The class list of the first mapping that matches the document, looked up from the document
   * up through its packages; at each name the mappings are tried in their order. A mapping with
   * a namespace or local name matches only that type.
   *
   * @param overrideCustConfig configuration used instead of this manager's, or null
   * @return the class list, or null when there is no configuration or no mapping matches
   */
  public CustClassList getCustClassList(CustConfig overrideCustConfig, String moName,
                                        String namespace, String localName)
  {
    CustConfig config = overrideCustConfig != null ? overrideCustConfig : mCustConfig;
    if (config == null || config.getMappings() == null)
      return null;
    for (String name = moName; name != null; name = getParentName(name))
    {
      for (CustClassListMapping mapping : config.getMappings())
      {
        if (name.equals(StringUtil.stripTrailingPackageSeparator(mapping.getNamePattern())) &&
            (mapping.getNamespace() == null || mapping.getNamespace().equals(namespace)) &&
            (mapping.getLocalName() == null || mapping.getLocalName().equals(localName)))
          return mapping.getCustClassList();
      }
    }
    return null;
  }

  /** "/a/b" for "/a/b/x.xml", "/" for "/a", null for "/". */
  private static String getParentName(String name)
  {
    int slash = name.lastIndexOf('/');
    if (slash < 0 || name.equals("/"))
      return null;
    return slash == 0 ? "/" : name.substring(0, slash);
  }

  private final CustConfig mCustConfig;
}

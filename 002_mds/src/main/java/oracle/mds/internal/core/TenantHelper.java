package oracle.mds.internal.core;

import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.naming.DocumentName;

/**
 * Tells tenant-scoped layers and documents from global ones by the namespace rules; with no
 * rules, everything is global.
 */
public final class TenantHelper
{
  private TenantHelper()
  {
  }

  public static boolean isTenantLayer(NamespaceRules rules, String layerName)
  {
    return rules != null && rules.isTenantLayer(layerName);
  }

  public static boolean isTenantDoc(NamespaceRules rules, DocumentName docName)
  {
    return rules != null && rules.isTenantDoc(docName);
  }
}

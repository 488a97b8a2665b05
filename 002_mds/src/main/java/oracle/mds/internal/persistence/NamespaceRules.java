package oracle.mds.internal.persistence;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.mds.naming.DocumentName;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PManager;

/**
 * The namespace configuration of an MDS instance: the metadata store of each namespace, the
 * tenant-scoped namespaces and the tenant-scoped customization layers.
 */
public class NamespaceRules
{
  /**
   * @param stores the store of each namespace; a namespace restricted to the customizations
   *        holds only the customizations under its path
   * @param tenantNamespaces namespaces whose documents are tenant documents
   * @param tenantLayers names of the customization layers that are tenant layers
   */
  public NamespaceRules(Map<Namespace, MetadataStore> stores, Collection<Namespace> tenantNamespaces,
                        Collection<String> tenantLayers)
  {
    mStores = new LinkedHashMap<Namespace, MetadataStore>(stores);
    mTenantNamespaces = tenantNamespaces;
    mTenantLayers = tenantLayers;
  }

  /** The rules of the persistence manager, or null when it has none. */
  public static NamespaceRules getNamespaceRulesObj(PManager pManager)
  {
    return ((PManagerImpl)pManager).getNamespaceRules();
  }

  /**
   * The store of the nearest namespace that includes the given one, with no restriction or the
   * same; of two at the same path the restricted one wins. Null when none includes it.
   */
  public MetadataStore getStoreForNamespace(Namespace namespace)
  {
    Namespace best = null;
    for (Namespace mapped : mStores.keySet())
    {
      if (!mapped.includes(namespace) ||
          (mapped.getRestriction() != null && mapped.getRestriction() != namespace.getRestriction()))
        continue;
      int diff = best == null ? 1 : mapped.getPath().length() - best.getPath().length();
      if (diff > 0 || (diff == 0 && mapped.getRestriction() != null))
        best = mapped;
    }
    return best == null ? null : mStores.get(best);
  }

  public boolean isTenantLayer(String layerName)
  {
    return mTenantLayers.contains(layerName);
  }

  public boolean isTenantDoc(DocumentName docName)
  {
    for (Namespace tenantNamespace : mTenantNamespaces)
    {
      String path = tenantNamespace.getPath();
      if (path.equals("/") || docName.getAbsoluteName().startsWith(path + "/"))
        return true;
    }
    return false;
  }

  private final Map<Namespace, MetadataStore> mStores;
  private final Collection<Namespace> mTenantNamespaces;
  private final Collection<String> mTenantLayers;
}

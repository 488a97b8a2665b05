package oracle.mds.internal.versioning;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import oracle.mds.config.PConfig;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.query.QueryImpl;
import oracle.mds.multitenancy.InvalidTenantScopeException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PManager;
import oracle.mds.versioning.Label;

/**
 * The versions a session reads: the label of each namespace; a namespace without one is read in
 * its current version.
 */
public abstract class VersionContextImpl
{
  protected VersionContextImpl(PManager manager, Map<Namespace, Label> namespaceLabelMap)
  {
    mNamespaceLabelMap = namespaceLabelMap;
  }

  /** The label of each namespace, or null. */
  public Map<Namespace, Label> getNamespaceLabelMap()
  {
    return mNamespaceLabelMap;
  }

  protected void setNamespaceLabelMap(Map<Namespace, Label> namespaceLabelMap)
  {
    mNamespaceLabelMap = namespaceLabelMap;
  }

  /** The label of the nearest namespace that includes the resource's package, or null. */
  public Label getMatchingLabel(ResourceName name)
  {
    if (mNamespaceLabelMap == null)
      return null;
    Namespace nearest = null;
    try
    {
      Namespace of = Namespace.create(name.isPackageName() ? name.getAbsoluteName() : name.getPackageName());
      for (Namespace ns : mNamespaceLabelMap.keySet())
      {
        if (ns.includes(of) && (nearest == null || ns.getPath().length() > nearest.getPath().length()))
          nearest = ns;
      }
    }
    catch (InvalidNamespaceException e)
    {
      return null;
    }
    return nearest == null ? null : mNamespaceLabelMap.get(nearest);
  }

  /** The query version contexts of the namespaces, each with the namespaces it is used for. */
  public abstract Map<QueryImpl.QueryVersionContext, Set<Namespace>> getQueryVersionContexts(
    Set<Namespace> namespaces, PConfig pConfig);

  public abstract VersionContextType getType();

  /** The member of the collection that includes the namespace, or null. */
  protected Namespace namespaceInCollection(Namespace namespace, Collection<Namespace> namespaces)
  {
    for (Namespace ns : namespaces)
    {
      if (ns.includes(namespace))
        return ns;
    }
    return null;
  }

  /**
   * The key of the transient label of a store: per tenant when multitenancy is on.
   * @throws InvalidTenantScopeException if multitenancy is on and no tenant is given
   */
  protected TransientLabelKey createTransientLabelKey(MetadataStore store, Namespace namespace,
                                                      TenantId tenantId, boolean isMTEnabled)
    throws InvalidTenantScopeException
  {
    if (isMTEnabled && (tenantId == null || tenantId.getTenantScope() == null))
      throw new InvalidTenantScopeException(MDSExceptionKey.INVALID_TENANT_SCOPE,
                                            new Object[] { namespace });
    return new TransientLabelKey(store, isMTEnabled ? tenantId : null);
  }

  /** A new label for the current version of the store's documents. */
  protected Label createTransientLabel(MetadataStore store, TransientLabelKey key)
  {
    return new Label("transient" + TRANSIENT_LABELS.incrementAndGet());
  }

  /** A store, and the tenant when multitenancy is on. */
  public static final class TransientLabelKey
  {
    TransientLabelKey(MetadataStore store, TenantId tenantId)
    {
      mStore = store;
      mTenantId = tenantId;
    }

    @Override
    public boolean equals(Object obj)
    {
      return obj instanceof TransientLabelKey && Objects.equals(mStore, ((TransientLabelKey)obj).mStore) &&
        Objects.equals(mTenantId, ((TransientLabelKey)obj).mTenantId);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(mStore, mTenantId);
    }

    private final MetadataStore mStore;
    private final TenantId mTenantId;
  }

  private static final AtomicLong TRANSIENT_LABELS = new AtomicLong();

  private Map<Namespace, Label> mNamespaceLabelMap;
}

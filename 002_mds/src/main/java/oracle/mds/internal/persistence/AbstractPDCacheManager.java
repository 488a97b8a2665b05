/*
 * Declares how a document cache is chosen: for a persistence manager's read of a resource, for a
 * sandbox change or for a tenant, and how all caches are cleared or one tenant's is released.
 */
package oracle.mds.internal.persistence;

import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PManager;
import oracle.mds.sandbox.persistence.SandboxPChange;

/**
 * Picks the document cache for a persistence manager, context, sandbox change or tenant.
 */
public abstract class AbstractPDCacheManager
{
  public abstract void clear();

  public abstract void release(TenantId tenantId);

  public abstract PDCache getPDCache(PManager pManager, PContext pContext, ResourceName resourceName);

  public abstract PDCache getPDCache(SandboxPChange change);

  public abstract PDCache getPDCache(TenantId tenantId);

  /**
   * The strategy that groups cache entries and names the patterns a document name may match.
   */
  public abstract PDCacheStrategy getStrategy();
}

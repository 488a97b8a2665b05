package oracle.mds.internal.audit.store;

import oracle.mds.multitenancy.TenantId;

/**
 * Where the metadata library's audit events go; it makes the connections that write them.
 */
public abstract class AuditStore
{
  public abstract AuditStoreConnection createConnection(TenantId tenantId);
}

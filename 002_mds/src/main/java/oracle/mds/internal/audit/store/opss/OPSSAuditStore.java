package oracle.mds.internal.audit.store.opss;

import oracle.mds.internal.audit.store.AuditStore;
import oracle.mds.internal.audit.store.AuditStoreConnection;
import oracle.mds.multitenancy.TenantId;

/**
 * The audit store of the security platform's audit service.
 */
public class OPSSAuditStore extends AuditStore
{
  @Override
  public AuditStoreConnection createConnection(TenantId tenantId)
  {
    return new OPSSAuditStoreConnection(this, tenantId);
  }
}

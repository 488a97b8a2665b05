package oracle.mds.internal.audit.store;

import java.util.List;

import oracle.mds.audit.event.MDSAuditEvent;
import oracle.mds.config.AuditComponent;
import oracle.mds.internal.audit.AuditContext;
import oracle.mds.internal.audit.event.AuditEventType;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.MDSIOException;

/**
 * A connection to an audit store, for one tenant.
 */
public abstract class AuditStoreConnection
{
  protected AuditStoreConnection(AuditStore auditStore, TenantId tenantId)
  {
    mAuditStore = auditStore;
    mTenantId = tenantId;
  }

  /** Whether the component's events are audited at all. */
  public abstract boolean isAuditable(String componentName);

  /** Whether events of this kind and status of the component are audited. */
  public abstract boolean isAuditable(String componentName, AuditEventType eventType,
                                      boolean eventStatus);

  /** Registers the event definitions of applications' audit components. */
  public abstract void registerAuditEventsDefinitions(List<AuditComponent> components)
    throws MDSIOException;

  public abstract void close();

  /** Records the events; true if every event of an audited component was recorded. */
  public abstract boolean auditEvents(AuditContext auditContext, List<MDSAuditEvent> auditEvents);

  protected final AuditStore mAuditStore;
  protected final TenantId mTenantId;
}

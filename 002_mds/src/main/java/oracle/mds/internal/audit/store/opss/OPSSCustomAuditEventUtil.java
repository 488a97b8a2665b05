package oracle.mds.internal.audit.store.opss;

import oracle.mds.internal.audit.event.CustomAuditAttributeImpl;
import oracle.security.jps.service.audit.AuditEvent;

/**
 * Puts the attributes of applications' audit events on the audit service's events.
 */
class OPSSCustomAuditEventUtil
{
  /** Sets the attribute as "custom_mds:name"; one without a value is left off. */
  void addCustomAttribute(CustomAuditAttributeImpl attribute, AuditEvent event)
  {
    if (attribute.getValue() != null)
      event.setAttributeString("custom_mds:" + attribute.getName(), attribute.getValue());
  }
}

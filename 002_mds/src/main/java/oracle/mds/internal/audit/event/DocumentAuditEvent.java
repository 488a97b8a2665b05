/*
 * Marks an audit event as one on a whole document; it adds no state, passing every argument, the
 * cascade kind and affected documents included, unchanged to MOAuditEvent.
 */
package oracle.mds.internal.audit.event;

import java.util.List;

import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.naming.DocumentName;

/**
 * An audit event on a whole document.
 */
public class DocumentAuditEvent extends MOAuditEvent
{
  public DocumentAuditEvent(String componentName, AuditEventType type, boolean status,
                            String description, List<MDSAuditAttribute> attributes,
                            AuditEventType cascadeType, List<DocumentName> cascadeImpactedDocuments)
  {
    super(componentName, type, status, description, attributes, cascadeType,
          cascadeImpactedDocuments);
  }
}

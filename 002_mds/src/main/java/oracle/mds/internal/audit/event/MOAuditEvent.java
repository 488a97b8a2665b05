package oracle.mds.internal.audit.event;

import java.util.List;

import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.naming.DocumentName;

/**
 * An audit event on a metadata object whose change also affects other documents (e.g. its
 * customizations): one cascading event of the cascade kind is recorded per affected document.
 */
public class MOAuditEvent extends AuditEventImpl
{
  public MOAuditEvent(String componentName, AuditEventType type, boolean status,
                      String description, List<MDSAuditAttribute> attributes,
                      AuditEventType cascadeType, List<DocumentName> cascadeImpactedDocuments)
  {
    super(componentName, type, status, description, attributes);
    mCascadeType = cascadeType;
    mCascadeImpactedDocuments = cascadeImpactedDocuments;
  }

  public List<DocumentName> getCascadeImpactedDocuments()
  {
    return mCascadeImpactedDocuments;
  }

  public String getCascadeEventCategory()
  {
    return mCascadeType.getCategory();
  }

  public String getCascadeEventType()
  {
    return mCascadeType.getEventType();
  }

  private final AuditEventType mCascadeType;
  private final List<DocumentName> mCascadeImpactedDocuments;
}

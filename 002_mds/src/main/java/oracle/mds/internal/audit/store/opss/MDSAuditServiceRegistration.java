package oracle.mds.internal.audit.store.opss;

import java.io.InputStream;

import oracle.security.jps.service.audit.AuditRegistration;

/**
 * Registers a component's audit event definitions with the audit service: the library's own
 * (mds-audit-events.xml) or those generated for an application's component.
 */
class MDSAuditServiceRegistration implements AuditRegistration
{
  MDSAuditServiceRegistration(String compType)
  {
    this(compType, MDSAuditServiceRegistration.class.getResourceAsStream("mds-audit-events.xml"));
  }

  MDSAuditServiceRegistration(String compType, InputStream eventDefinitionXml)
  {
    mCompType = compType;
    mEventDefinitionXml = eventDefinitionXml;
  }

  public String getCompType()
  {
    return mCompType;
  }

  public InputStream getEventDefinitions()
  {
    return mEventDefinitionXml;
  }

  private final String mCompType;
  private final InputStream mEventDefinitionXml;
}

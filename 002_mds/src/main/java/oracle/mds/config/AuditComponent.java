package oracle.mds.config;

import java.util.List;

/**
 * @product MDS
 *
 * An application's audit component, as configured: its name and its audit events.
 */
public class AuditComponent
{
  public AuditComponent(String componentName, List<AuditEventConfig> auditEvents)
  {
    mComponentName = componentName;
    mAuditEvents = auditEvents;
  }

  public String getComponentName()
  {
    return mComponentName;
  }

  public List<AuditEventConfig> getAuditEvents()
  {
    return mAuditEvents;
  }

  private final String mComponentName;
  private final List<AuditEventConfig> mAuditEvents;
}

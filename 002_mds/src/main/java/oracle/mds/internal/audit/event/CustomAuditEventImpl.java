package oracle.mds.internal.audit.event;

import java.util.List;

import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.audit.event.MDSCustomAuditEvent;

/**
 * An audit event of an application's audit component, with custom attributes.
 */
public class CustomAuditEventImpl extends AuditEventImpl implements MDSCustomAuditEvent
{
  /** An event of an application's audit component: the component is its category. */
  public static class CustomEventType extends AuditEventType
  {
    public CustomEventType(String componentName, String eventName)
    {
      super(componentName, eventName);
    }
  }

  public CustomAuditEventImpl(String componentName, CustomEventType type, boolean status,
                              String description, List<MDSAuditAttribute> attributes)
  {
    super(componentName, type, status, description, attributes);
  }

  /** The description recorded with the event. */
  public String getInternalDescription()
  {
    return getDescription();
  }
}

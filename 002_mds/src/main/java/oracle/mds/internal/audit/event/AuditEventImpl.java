/*
 * Holds one audit event, fixed at construction; every getter returns a stored value, and the event
 * type and category are both read from the stored AuditEventType.
 */
package oracle.mds.internal.audit.event;

import java.util.List;

import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.audit.event.MDSAuditEvent;

/**
 * An audit event: its component, kind, status (success), description and attributes.
 */
public class AuditEventImpl implements MDSAuditEvent
{
  /**
   * The type must not be null, since getEventType and getEventCategory call through it.
   */
  public AuditEventImpl(String componentName, AuditEventType type, boolean status,
                        String description, List<MDSAuditAttribute> attributes)
  {
    mComponentName = componentName;
    mType = type;
    mStatus = status;
    mDescription = description;
    // The list is kept as passed, so getAuditAttributes hands back the caller's own list.
    mAttributes = attributes;
  }

  public String getComponentName()
  {
    return mComponentName;
  }

  public String getDescription()
  {
    return mDescription;
  }

  public String getEventType()
  {
    return mType.getEventType();
  }

  public String getEventCategory()
  {
    return mType.getCategory();
  }

  /**
   * True for an event that succeeded.
   */
  public boolean getEventStatus()
  {
    return mStatus;
  }

  public List<MDSAuditAttribute> getAuditAttributes()
  {
    return mAttributes;
  }

  private final String mComponentName;
  private final AuditEventType mType;
  private final boolean mStatus;
  private final String mDescription;
  private final List<MDSAuditAttribute> mAttributes;
}

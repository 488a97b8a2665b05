package oracle.mds.internal.audit.event;

/**
 * The kind of an audit event: a category and an event type within it.
 */
public class AuditEventType
{
  public AuditEventType(String category, String eventType)
  {
    mCategory = category;
    mEventType = eventType;
  }

  public String getCategory()
  {
    return mCategory;
  }

  public String getEventType()
  {
    return mEventType;
  }

  /** "category.eventType". */
  public String getQualifiedEventType()
  {
    return mCategory + "." + mEventType;
  }

  private final String mCategory;
  private final String mEventType;
}

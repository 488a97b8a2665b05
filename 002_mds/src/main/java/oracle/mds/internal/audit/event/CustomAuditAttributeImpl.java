package oracle.mds.internal.audit.event;

import oracle.mds.audit.event.MDSAuditAttribute;

/**
 * An attribute of an application's audit event; it is recorded as "custom_mds:name".
 */
public class CustomAuditAttributeImpl implements MDSAuditAttribute
{
  public CustomAuditAttributeImpl(String name, String value)
  {
    mName = name;
    mValue = value;
  }

  public String getName()
  {
    return mName;
  }

  public String getValue()
  {
    return mValue;
  }

  private final String mName;
  private final String mValue;
}

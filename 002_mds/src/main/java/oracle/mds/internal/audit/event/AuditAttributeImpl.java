package oracle.mds.internal.audit.event;

import oracle.mds.audit.event.MDSAuditAttribute;

/**
 * An attribute of one of the library's audit events; it is recorded as "mds:name".
 */
public class AuditAttributeImpl implements MDSAuditAttribute
{
  public AuditAttributeImpl(String name, String value)
  {
    mName = name;
    mValue = value;
  }

  public String getValue()
  {
    return mValue;
  }

  public String getQualifiedName()
  {
    return "mds:" + mName;
  }

  private final String mName;
  private final String mValue;
}

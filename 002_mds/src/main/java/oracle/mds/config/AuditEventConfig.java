package oracle.mds.config;

/**
 * @product MDS
 *
 * An audit event of an application's audit component, as configured.
 */
public class AuditEventConfig
{
  public AuditEventConfig(String name)
  {
    mName = name;
  }

  public String getName()
  {
    return mName;
  }

  private final String mName;
}

package oracle.mds.internal;

/**
 * Switches of the metadata library, read from system properties.
 */
public final class MDSProperties
{
  /** System property: <code>true</code> turns auditing off. */
  public static final String AUDITING_DISABLED = "oracle.mds.auditing.disabled";

  private MDSProperties()
  {
  }

  public static boolean getIsAuditingDisabled()
  {
    return Boolean.getBoolean(AUDITING_DISABLED);
  }
}

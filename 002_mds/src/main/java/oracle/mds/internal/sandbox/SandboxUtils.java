package oracle.mds.internal.sandbox;

import oracle.mds.naming.ResourceName;

/**
 * Helpers for the names of sandbox documents, "/mdssys/sandbox/NAME/...".
 */
public final class SandboxUtils
{
  private static final String SANDBOX_PREFIX = "/mdssys/sandbox/";

  private SandboxUtils()
  {
  }

  /** The sandbox of a resource, or null if it is not in one. */
  public static String getSandboxName(ResourceName name)
  {
    return getSandboxName(name.getAbsoluteName());
  }

  /**
   * The sandbox part of a name or name pattern ("%" for a pattern of any sandbox), or null if
   * the name is not in a sandbox.
   */
  public static String getSandboxName(String absName)
  {
    if (absName == null || !absName.startsWith(SANDBOX_PREFIX))
      return null;
    int end = absName.indexOf('/', SANDBOX_PREFIX.length());
    return end < 0 ? null : absName.substring(SANDBOX_PREFIX.length(), end);
  }
}

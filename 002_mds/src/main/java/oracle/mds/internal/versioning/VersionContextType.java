package oracle.mds.internal.versioning;

/**
 * The kinds of version context.
 */
public enum VersionContextType
{
  SANDBOX_VERSION_CONTEXT
}

package oracle.mds.internal;

/**
 * Constants of the metadata library.
 */
public final class MDSConstants
{
  /** Separator of the parts of a resource name. */
  public static final char PATH_SEPARATOR_CHAR = '/';

  private MDSConstants()
  {
  }
}

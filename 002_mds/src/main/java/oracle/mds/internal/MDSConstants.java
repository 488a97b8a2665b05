package oracle.mds.internal;

/**
 * Constants of the metadata library.
 */
public final class MDSConstants
{
  /** Separator of the parts of a resource name. */
  public static final char PATH_SEPARATOR_CHAR = '/';

  /**
   * Property of the MDSContext set while a referenceable node (one with an id) is removed, so
   * that its id is freed.
   */
  public static final String REMOVE_REFERENCEABLE_NODE_FLG = "oracle.mds.removeReferenceableNode";

  private MDSConstants()
  {
  }
}

package oracle.mds.internal.model;

/**
 * Where a node goes relative to another: after or before it, or as its last or first child.
 */
public enum Location
{
  AFTER_LOCATION, BEFORE_LOCATION, LAST_CHILD, FIRST_CHILD
}

package oracle.mds.internal.model;

/**
 * The nodes a traversal visits.
 */
public enum TraversalType
{
  /** The children of a node, in document order. */
  CHILD_TRAVERSAL
}

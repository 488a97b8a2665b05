/*
 * Steps once through a list of nodes, in list order, with an iterator taken when the walk is made.
 */
package oracle.mds.internal.model;

import java.util.Iterator;
import java.util.List;

/**
 * A walk over nodes of a model document.
 */
public class Traversal
{
  public Traversal(List<? extends ImmutableModelNode> nodes)
  {
    mNodes = nodes.iterator();
  }

  public boolean hasNext()
  {
    return mNodes.hasNext();
  }

  public ImmutableModelNode getNextNode()
  {
    // Like Iterator.next, this throws NoSuchElementException past the end, so call hasNext first.
    return mNodes.next();
  }

  private final Iterator<? extends ImmutableModelNode> mNodes;
}

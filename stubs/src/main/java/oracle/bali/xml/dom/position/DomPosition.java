// Stand-in for the XML grammar framework's DOM position (oracle.bali.xml.dom.position), which no
// public registry serves: inside, after or before a target node.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public final class DomPosition
{
  DomPosition(Node target, int where)
  {
    mTarget = target;
    mWhere = where;
  }

  public Node getTargetNode()
  {
    return mTarget;
  }

  public boolean isAfter()
  {
    return mWhere == AFTER;
  }

  public boolean isBefore()
  {
    return mWhere == BEFORE;
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof DomPosition && ((DomPosition)obj).mTarget == mTarget &&
      ((DomPosition)obj).mWhere == mWhere;
  }

  @Override
  public int hashCode()
  {
    return System.identityHashCode(mTarget) * 3 + mWhere;
  }

  static final int INSIDE = 0;
  static final int AFTER = 1;
  static final int BEFORE = 2;

  private final Node mTarget;
  private final int mWhere;
}

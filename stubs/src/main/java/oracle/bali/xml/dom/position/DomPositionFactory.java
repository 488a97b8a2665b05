// Stand-in for the XML grammar framework's position factory (oracle.bali.xml.dom.position), which
// no public registry serves.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public final class DomPositionFactory
{
  private DomPositionFactory()
  {
  }

  /** The position inside the node, after its last child. */
  public static DomPosition inside(Node node)
  {
    return new DomPosition(node, DomPosition.INSIDE);
  }
}

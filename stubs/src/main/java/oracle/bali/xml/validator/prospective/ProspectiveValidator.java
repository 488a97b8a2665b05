// Stand-in for the XML grammar framework's prospective validator
// (oracle.bali.xml.validator.prospective), which no public registry serves. The framework checks
// candidate positions against the grammars of the resolver; the resolver stand-in holds none, so
// no position is ruled out and the one asked about is kept.
package oracle.bali.xml.validator.prospective;

import java.util.Collections;
import java.util.Set;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Node;

public final class ProspectiveValidator
{
  private ProspectiveValidator()
  {
  }

  /** The positions at or near the given one where the node may go: the given one. */
  public static Set<DomPosition> findValidInsertionPositions(ProspectiveValidationContext context,
                                                             XmlKey nodeKey, Node node,
                                                             DomPosition position, XmlKey parentKey)
  {
    return Collections.singleton(position);
  }

  /** The valid position closest to the given one, or null if there is none. */
  public static DomPosition chooseBestPosition(ProspectiveValidationContext context, XmlKey nodeKey,
                                               Node node, DomPosition position, XmlKey parentKey,
                                               Set<DomPosition> validPositions)
  {
    if (validPositions.contains(position))
      return position;
    return validPositions.isEmpty() ? null : validPositions.iterator().next();
  }
}

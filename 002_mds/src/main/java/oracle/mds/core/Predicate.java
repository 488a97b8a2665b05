package oracle.mds.core;

/**
 * @product MDS
 *
 * A predicate on the extended metadata (MDX) of metadata objects.
 */
public interface Predicate
{
  /** Whether the node may be customized ("true" or not). */
  Predicate CUSTOMIZATIONALLOWED = new Predicate()
  {
    public String toString()
    {
      return "customizationAllowed";
    }
  };

  /** The customization policies, one of which a session must hold to customize the node. */
  Predicate CUSTOMIZATIONALLOWEDBY = new Predicate()
  {
    public String toString()
    {
      return "customizationAllowedBy";
    }
  };
}

package oracle.mds.naming;

/**
 * @product MDS
 *
 * A restriction of a query to one namespace.
 */
public interface NamespaceRestriction
{
}

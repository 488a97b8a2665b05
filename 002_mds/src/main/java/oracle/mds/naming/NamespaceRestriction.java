package oracle.mds.naming;

/**
 * @product MDS
 *
 * A restriction of a query or namespace to the base documents or to the customizations.
 */
public enum NamespaceRestriction
{
  BASE,
  CUSTOMIZATIONS
}

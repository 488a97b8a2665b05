package oracle.mds.naming;

/**
 * @product MDS
 *
 * Restricts a name condition to base documents (outside "/mdssys/cust") or to customization
 * documents (under it).
 */
public enum NamespaceRestriction
{
  BASE, CUSTOMIZATIONS
}

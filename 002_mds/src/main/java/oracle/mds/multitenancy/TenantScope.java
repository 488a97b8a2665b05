package oracle.mds.multitenancy;

/**
 * @product MDS
 *
 * Scope of a tenant id: GLOBAL for the id 0, TENANT for any other id.
 */
public enum TenantScope
{
  GLOBAL,
  TENANT
}

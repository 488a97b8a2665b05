package oracle.mds.internal.persistence.file;

import oracle.mds.naming.ResourceName;

/**
 * A resource name paired with a tenant number, used as a key in hash sets of matching files.
 */
public class TenantResourceName {

  private ResourceName mRN;
  private long mTenant;

  /**
   * Create TenantResourceName from the given ResourceName in the given
   * tenancy.
   *
   * @param rn The ResourceName from the file system.
   * @param tenant 0 for system MDS files.
   */
  TenantResourceName(ResourceName rn, long tenant) {
    // A null name or a negative tenant is rejected; 0 marks system files.
    if ((rn == null) || (tenant < 0L)) {
      throw new IllegalArgumentException("ResourceName: " + rn + " tenant: " +
      tenant);
    }
    mRN = rn;
    mTenant = tenant;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;
    // Requires the exact same class, so an instance of a subclass is never equal to this one.
    if (!obj.getClass().equals(getClass()))
      return false;
    TenantResourceName other = (TenantResourceName) obj;
    return mTenant == other.mTenant && mRN.equals(other.mRN);
  }

  public ResourceName getResourceName() {
    return mRN;
  }

  public long getTenant() {
    return mTenant;
  }

  @Override
  public int hashCode() {
    // XORs the tenant with the name's hash and keeps the low 32 bits. This is consistent with
    // equals, which compares both fields.
    return (int)(mTenant ^ mRN.hashCode());
  }
  
  @Override
  public String toString() {
    return "T" + mTenant + mRN;
  }
  
}

package oracle.mds.multitenancy;

import java.io.Serializable;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * @product MDS
 * 
 * Representation of a Tenant Identifier. 
 * A TenantId wraps either NULL value or a Long value. 
 * A TenantId must be either NULL , 0 or a positive number with up to MAX_LENGTH (18) digits. 
 * The tenant id with NULL value represents the tenant setting table is not applicable for the application, 
 * such as earlier MDS releases which don't support multi-tenancy.The toString
 * will return a null value for this tenant identifier.
 * The tenant id with the value of 0 represents the global scope of the shared data and configuration.
 * A TenantId with a Long value greater than 0 represents the specific tenant scope of data and configuration.
 */

public final class TenantId implements Serializable
{
  
  /**
   * Creates a TenantId instance for a specified long value
   * @param tenantId The long value for a tenantid. The value must be null , 0 or a 
   * positive number with up to MAX_LENGTH (18) digits. A null value will return NULL_TENANT_TID object.
   * The value of 0 is reserved for the global scope of metadata and configuration
   * @return The tenantId object for the value
   * @throws  IllegalArgumentException if the value is negative number or is greater than MAX_LENGTH
   */
  public static final TenantId create(final Long tenantId)
  { 
    // Null always maps to the shared NULL_TENANT_TID instance rather than a new object.
    if (tenantId == null)
      return NULL_TENANT_TID;
    return  new TenantId(tenantId);
  }

  /**
   * Creates a TenantId instance for a specified string value
   * @param tenantId The string value for tenantid. The value must be null , 0 or a 
   * positive number with up to MAX_LENGTH (18) digits. A null value will return NULL_TENANT_TID object.
   * The value of 0 is reserved for the global scope of metadata and configuration
   * @return The tenantId object for the value
   * @throws  IllegalArgumentException if the value is negative number or is greater than MAX_LENGTH
   */
  public static final TenantId create(final String tenantId)
  { 
    if (tenantId == null)
      return NULL_TENANT_TID;
    // Long.parseLong throws NumberFormatException, an IllegalArgumentException, for text such as
    // "12a". Text such as "-5" parses and is then rejected by the constructor as negative.
    return  create(Long.parseLong(tenantId));
  }
  
  /**
   * Gets Long value of the tenant identifier
   * @return The value of the tenant id
   */
  public Long getTenantId() 
  {
    return this.mTenantId;
  }

  /**
   * Gets hexdecimal string value of the tenant identifier
   * @return The hexdecimal string value of the tenant id
   */
  public String getTenantIdAsHexString() 
  {
    if (mTenantId != null) {
      // Lowercase hex of the value, e.g. 255 gives "ff". NULL_TENANT_TID gives null.
      return Long.toHexString(mTenantId);
    }
    return null;
  }
  
  /**
   * Compare this tenant ID with the specified {@code TenantId} instance
   * @param obj The tenant ID to be compared with this tenant ID
   * @return {@code true} if the input parameter refers to the same tenant ID
   * 
   */
  @Override
  public boolean equals(final Object obj)
  {
    if (this==obj)
      return true;
    if (obj!=null && obj instanceof TenantId)
    {
      TenantId t1 = (TenantId)obj;
      // Two ids are equal when both values are null or both hold equal Long values.
      if (t1.getTenantId() == null)
      {
        if (this.getTenantId() == null)
          return true;
        else
          return false;
      }
      if (this.getTenantId() == null)
        return false;
      if (t1.getTenantId().equals(this.getTenantId()))
        return true;
    }
    return false;
  }

  /**
   * Compute a hash code of this tenant ID
   * @return The hash code of this tenant ID
   */
  @Override
  public int hashCode() 
  {
    // Computed once in the constructor; stays -1 for the null id.
    return mHashCode;
  }
  
  /**
   * Gets the tenant scope for the tenant identifier
   * @return the tenant scope for the tenant identifier
   */
  public TenantScope getTenantScope()
  {
    return mTenantScope;
  }

  @Override
  public String toString()
  {
    if (mTenantId != null)
      return String.valueOf(mTenantId);
    return null;
  }
  
  private TenantId(final Long tenantId)
  {
    // The length check counts decimal digits. Values up to 999999999999999999 (18 digits) pass and
    // 10^18 (19 digits) is rejected, which also keeps every value below Long.MAX_VALUE.
    if (tenantId != null && (tenantId < 0 || String.valueOf(tenantId).length() > MAX_LENGTH))
    {
      MDSException ex =new MDSException(MDSExceptionKey.TENANTID_CREATION_FAILED, new Object[] {tenantId});
      // The MDS message is wrapped in an unchecked exception, so create needs no throws clause.
      throw   new IllegalArgumentException(ex);
    }
    this.mTenantId = tenantId;
    if (mTenantId != null)
    {
      mHashCode = this.mTenantId.hashCode();
      // 0 means global scope and any other allowed value means tenant scope. For the null id,
      // mTenantScope stays null.
      if (mTenantId == 0L)
        mTenantScope = TenantScope.GLOBAL;
      else
        mTenantScope = TenantScope.TENANT;
    }
  }
  
  /**
   * The global tenant Identifier for the tenant setting table active for the application. 
   * The instance of TenantId is defined as below:
   * <code>public static final TenantId GLOBAL = new TenantId(0L);</code>
   * An application must use the GLOBAL object to capture the resources in the global scope. 
   * A global site provides configuration settings, controlled resources and services, 
   * and overridable resources and services for specific tenants.
   */
  public static final TenantId GLOBAL = new TenantId(0L);
  
  /**
   * The NULL tenant Identifier which represents the tenant setting table is not applicable for the application, 
   * such as earlier MDS releases which don't support multi-tenancy. In this case, an application may call
   * create(tenantId) with a null tenantId parameter to return NULL_TENANT_TID, or NULL_TENANT_TID can be used as default value
   * The instance of TenantId is defined as below:
   * <code>private static final TenantId NULL_TENANT_TID = new TenantId(null);</code>
   */
  private static final TenantId NULL_TENANT_TID = new TenantId(null);
  
  private static final int MAX_LENGTH=18;  // assuming that tenantId length is up to 18 digits (999999999999999999 < 2^63 -1)
  
  private Long mTenantId;
  private int mHashCode =-1; // cache the hashcode for performance 
  
  private TenantScope mTenantScope;
}

package oracle.mds.internal.query;

import java.util.List;

import oracle.mds.core.MDSReference;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.ResourceName;
import oracle.mds.query.QueryItem;
import oracle.mds.query.QueryResult;

/**
 * Implementation of the {@link oracle.mds.query.QueryResult} interface, intended
 * only for internal use by other query-related MDS classes.
 * <p>
 * This class is the superclass of all specific forms of query results.
 * </p>
 */
public abstract class QueryResultImpl implements QueryResult
{
  /**
   * Each marker is a distinct instance, so only an identity comparison tells them apart.
   */
  public static final Object DOCUMENT_RESULT = new Object();
  public static final Object ELEMENT_RESULT = new Object();
  public static final Object PACKAGE_RESULT = new Object();
  public static final Object MO_RESULT = new Object();

  abstract public QueryResult.ResultType getResultType();

  QueryResultImpl()
  {}
  
  QueryResultImpl(MDSReference mdsRef)
  {
    mMDSReference = mdsRef;
    // The name is taken from the reference's metadata object, so getResourceName() works for every
    // constructor that takes a reference.
    mResourceName = mdsRef.getMOReference().getMOName();
  }

  QueryResultImpl(MDSReference mdsRef, 
                  List retrievedItems)
  {
    mMDSReference = mdsRef;
    mResourceName = mdsRef.getMOReference().getMOName();
    mRetrievedItems = retrievedItems;
  }
  
  QueryResultImpl(ResourceName resourceName)
  {
    mResourceName = resourceName;
  }

  /**
   * Retrieve value of the retrieved attribute having the same namespace and name 
   * as the given query item.
   *
   * @param queryItem a specification of the attribute whose value should be retrieved
   */
  String getItemValue(QueryItem queryItem)
  {
    String value = null;
    
    if (mRetrievedItems != null)
    {
      int size = mRetrievedItems.size();
      for (int i = 0; i < size; i++)
      {
        // Every retrieved item must be a QueryItemValue. The first match wins, and null is
        // returned when nothing matches or nothing was retrieved.
        QueryItemValue itemValue = (QueryItemValue)mRetrievedItems.get(i);
        QueryItem tmp = itemValue.getQueryItem();

        String expNamespace = queryItem.getNamespace();
        String tmpNamespace = tmp.getNamespace();
        if (
          ((expNamespace == null) && (tmpNamespace == null) &&
           queryItem.getItemName().equals(tmp.getItemName())) ||
          (
            (expNamespace != null) && (tmpNamespace != null) &&
            expNamespace.equals(tmpNamespace) &&
            queryItem.getItemName().equals(tmp.getItemName())
          )
        )
        {
          value = itemValue.getValue();
          break;
        }
      }
    }
    
    return value;     
  }

  /**
   * Get mMDSReference
   */
  MDSReference getMDSReference()
  {
    return mMDSReference;
  }

  /**
   * Obtain the tenant ID number represented as a Java long value.
   */
  long getTenantLong()
  {
    return mTenant;
  }

  /**
   * Compare two QueryResult objects for resource name and tenant ID equality.
   *
   * @param obj the other metadata object
   * @return <code>true</code> if both have the same resource name and tenant ID value, otherwise <code>false</code>
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Requires an exact class match: results of different subclasses with the same name and tenant
    // are never equal.
    if (getClass() != obj.getClass())
    {
      return false;
    }

    QueryResultImpl other = (QueryResultImpl)obj;
    // Compare the absolute names and the tenant ID values
    return (getAbsName().equals(other.getAbsName()) && (mTenant == other.mTenant));
  }
  
  /**
   * Return the retrieved document name.
   *
   * @return Name of the retrieved document
   */
  public ResourceName getResourceName()
  {
    return mResourceName;
  }
  
  /**
   * Return the retrieved document name in absolute name format.
   * @return the absolute name of the retrieved document
   */
  public String getAbsoluteName()
  {
    return mResourceName.getAbsoluteName();
  }

  /**
   * Obtain the tenant identifier.
   * @return the TenantId value, which may indicate the global tenancy
   */
  public TenantId getTenantId()
  {
    // Builds a new TenantId on each call from the stored number.
    return TenantId.create(mTenant);
  }

  /**
   * Return whether the result represents a document or something else.
   * @return always <code>true</code>
   */
  public boolean isDocument()
  {
    return true;
  }

  /**
   * Return whether the result is from a document in the global tenant.
   * @return <code>true</code> if the document belongs to the global tenant, otherwise <code>false</code>
   */
  public boolean isGlobal()
  {
    return mTenant == TenantId.GLOBAL.getTenantId();
  }

  /**
   * Compute a hash code from the resource name and tenant ID.
   *
   * @return a hash code based on the resource name and the tenant ID
   */
  public int hashCode()
  {
    // Consistent with equals(), since both use the absolute name and the tenant. The long XOR is
    // truncated to its low 32 bits.
    return (int) (getAbsName().hashCode() ^ mTenant);
  }
  
  /**
   * Set the tenant ID field.
   * @param tenant the ID value of the tenant in which this document exists
   */
  public void setTenant(long tenant)
  {
    mTenant = tenant;
  }
  
  /**
   * Return the name of the retrieved document.
   * @return the absolute name of the retrieved document
   */
  private String getAbsName()
  {
    ResourceName resName = 
      (mResourceName == null) ? mMDSReference.getMOReference().getMOName() : mResourceName;
    return resName.getAbsoluteName();
  }

  /** The global tenant, by default */
  private long mTenant = TenantId.GLOBAL.getTenantId();
  /** Representation of the metadata object resulting from this query */
  private MDSReference mMDSReference;
  /** Name of the hit document */
  private ResourceName mResourceName;
  /** The retrieved items */
  private List mRetrievedItems;
}

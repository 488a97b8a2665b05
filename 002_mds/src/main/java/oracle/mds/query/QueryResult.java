package oracle.mds.query;

import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.ResourceName;

/**
 * @product MDS
 *
 * One result of a query.
 */
public interface QueryResult
{
  /** The kind of a result. */
  public enum ResultType
  {
    CUST_RESULT, DOCUMENT_RESULT
  }

  ResultType getResultType();

  /** The name of the document found. */
  ResourceName getResourceName();

  /** The tenant of the document found. */
  TenantId getTenantId();
}

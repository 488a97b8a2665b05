/*
 * Wraps a found document's name and tenant id as a query result that always reports the
 * DOCUMENT_RESULT type.
 */
package oracle.mds.internal.query;

import oracle.mds.naming.ResourceName;
import oracle.mds.query.QueryResult;

/**
 * A document found by a name query.
 */
public class DocumentResultImpl extends QueryResultImpl
{
  public DocumentResultImpl(ResourceName name, long tenant)
  {
    super(name);
    setTenant(tenant);
  }

  @Override
  public QueryResult.ResultType getResultType()
  {
    return QueryResult.ResultType.DOCUMENT_RESULT;
  }
}

package oracle.mds.internal.persistence;

import oracle.mds.internal.query.QueryImpl;

/**
 * A query as a store runs it.
 */
public class MetadataStoreQuery
{
  public MetadataStoreQuery(QueryImpl query)
  {
    mQuery = query;
  }

  public QueryImpl getQuery()
  {
    return mQuery;
  }

  private final QueryImpl mQuery;
}

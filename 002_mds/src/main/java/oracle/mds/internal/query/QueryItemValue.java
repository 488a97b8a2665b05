package oracle.mds.internal.query;

import oracle.mds.query.QueryItem;

/**
 * The value of a query item retrieved with a query result.
 */
public class QueryItemValue
{
  public QueryItemValue(QueryItem queryItem, String value)
  {
    mQueryItem = queryItem;
    mValue = value;
  }

  public QueryItem getQueryItem()
  {
    return mQueryItem;
  }

  public String getValue()
  {
    return mValue;
  }

  private final QueryItem mQueryItem;
  private final String mValue;
}

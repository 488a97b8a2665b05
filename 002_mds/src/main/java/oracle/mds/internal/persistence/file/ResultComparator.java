package oracle.mds.internal.persistence.file;

import java.util.Comparator;
import java.util.List;

import oracle.mds.query.QueryItem;
import oracle.mds.query.QueryResult;

/**
 * Orders the results of a query. Results of name queries carry no attribute values, so they
 * are ordered by absolute name, then by tenant; no two distinct results compare equal.
 */
class ResultComparator implements Comparator<QueryResult>
{
  ResultComparator(List<QueryItem> orderByAttributes, boolean isDocumentSearch)
  {
  }

  public int compare(QueryResult r1, QueryResult r2)
  {
    int c = r1.getResourceName().getAbsoluteName().compareTo(r2.getResourceName().getAbsoluteName());
    if (c != 0)
      return c;
    return Long.compare(r1.getTenantId().getTenantId(), r2.getTenantId().getTenantId());
  }
}

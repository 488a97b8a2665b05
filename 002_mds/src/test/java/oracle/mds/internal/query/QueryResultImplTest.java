/*
 * Looks up QueryResultImpl item values by namespace and local name. The anonymous subclass fixes
 * the result type so that the class can be built.
 */
package oracle.mds.internal.query;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import oracle.mds.core.MOReference;
import oracle.mds.query.QueryItem;

import org.junit.jupiter.api.Test;

public class QueryResultImplTest
{
  @Test
  public void itemValueIsFoundByNamespaceAndName() throws Exception
  {
    List<QueryItemValue> items = List.of(
      new QueryItemValue(new QueryItem(null, "first"), "v1"),
      new QueryItemValue(new QueryItem(null, "second"), "v2"),
      new QueryItemValue(new QueryItem("ns", "second"), "v3"));
    QueryResultImpl result = new QueryResultImpl(MOReference.create("/a/x.xml"), items)
    {
      public ResultType getResultType()
      {
        return ResultType.CUST_RESULT;
      }
    };
    // The two items named "second" differ only by namespace, and each lookup returns its own
    // value. A name that is absent gives null.
    assertEquals("v2", result.getItemValue(new QueryItem(null, "second")));
    assertEquals("v3", result.getItemValue(new QueryItem("ns", "second")));
    assertNull(result.getItemValue(new QueryItem(null, "third")));
    assertEquals("/a/x.xml", result.getAbsoluteName());
  }
}

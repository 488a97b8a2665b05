/*
 * Runs customization queries over a folder store built with NameQueryTest.folderStore. The store
 * holds base documents, customizations under mdssys/cust/<layer>/<value>/, and one customization
 * inside a sandbox. run() collects the results into a TreeMap keyed by resource name, so the
 * expected lists are sorted. The tests check which customizations a query finds, the layer, value,
 * sandbox and base-document data parsed from each path, the layer filters, and the rejection of a
 * text condition.
 */
package oracle.mds.internal.query;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.CustLayerFilter;
import oracle.mds.query.CustResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CustQueryTest
{
  @TempDir
  static Path sRoot;
  static MDSInstance sInstance;

  @BeforeAll
  static void makeStore() throws Exception
  {
    // The s_1 value sits next to s1 so that a filter on s_1 shows the underscore is matched
    // literally, not as a wildcard.
    sInstance = NameQueryTest.folderStore(sRoot, "/a/x.xml", "/a/mdssys/cust/site/s1/x.xml.xml",
                                          "/a/mdssys/cust/user/u1/x.xml.xml", "/a/mdssys/cust/site/s_1/x.xml.xml",
                                          "/a/b/mdssys/cust/site/s1/y.xml.xml", "/b/y.xml",
                                          "/mdssys/sandbox/sb1/a/mdssys/cust/site/s2/x.xml.xml");
  }

  @Test
  public void findsCustomizationsOfADocumentPerLayer()
  {
    // A condition on one document finds its three customizations in every layer. The sandbox copy
    // and the y.xml customization are not found.
    CustQueryImpl query = new CustQueryImpl(new MDSSession(sInstance),
                                            ConditionFactory.createNameCondition(new String[] { "/a/x.xml" }));
    Map<String, CustResult> found = run(query);
    assertEquals(Arrays.asList("/a/mdssys/cust/site/s1/x.xml.xml", "/a/mdssys/cust/site/s_1/x.xml.xml",
                               "/a/mdssys/cust/user/u1/x.xml.xml"), Arrays.asList(found.keySet().toArray()));
    // The layer name and value come from the two segments after mdssys/cust. The MO name is the
    // customized base document, which here has no sandbox and the global tenant.
    CustResult user = found.get("/a/mdssys/cust/user/u1/x.xml.xml");
    assertEquals("user", user.getLayerName());
    assertEquals("u1", user.getLayerValue());
    assertEquals("/a/x.xml", user.getMOName().getAbsoluteName());
    assertNull(user.getSandboxName());
    assertEquals(TenantId.GLOBAL, user.getTenantId());
  }

  @Test
  public void layerFiltersAndRecursion()
  {
    // The recursive /a condition also reaches /a/b, and setLayerName keeps only site-layer
    // results.
    CustQueryImpl query = new CustQueryImpl(sInstance, ConditionFactory.createNameCondition("/a", "%", true));
    query.setLayerName("site");
    assertEquals(Arrays.asList("/a/b/mdssys/cust/site/s1/y.xml.xml", "/a/mdssys/cust/site/s1/x.xml.xml",
                               "/a/mdssys/cust/site/s_1/x.xml.xml"), Arrays.asList(run(query).keySet().toArray()));
    // The MO name drops the mdssys/cust/site/s1 segments and the trailing ".xml", so y.xml.xml
    // maps to /a/b/y.xml.
    assertEquals("/a/b/y.xml", run(query).get("/a/b/mdssys/cust/site/s1/y.xml.xml").getMOName().getAbsoluteName());

    // The site filter admits only s_1, so s1 drops out. The user filter with null values admits
    // u1.
    query.setCustLayerFilters(new CustLayerFilter("site", Arrays.asList("s_1")),
                              new CustLayerFilter("user", null));
    assertEquals(Arrays.asList("/a/mdssys/cust/site/s_1/x.xml.xml", "/a/mdssys/cust/user/u1/x.xml.xml"),
                 Arrays.asList(run(query).keySet().toArray()));

    // Only the sandbox document has layer value s2. Its sandbox name comes from
    // mdssys/sandbox/sb1, and its MO name has that sandbox prefix removed.
    CustQueryImpl sandbox = new CustQueryImpl(sInstance, ConditionFactory.createNameCondition("/", "%", true));
    sandbox.setLayerValue("s2");
    CustResult result = run(sandbox).get("/mdssys/sandbox/sb1/a/mdssys/cust/site/s2/x.xml.xml");
    assertEquals("sb1", result.getSandboxName());
    assertEquals("/a/x.xml", result.getMOName().getAbsoluteName());

    // A text condition is not accepted in a customization query, and setCondition fails at once.
    assertThrows(MDSRuntimeException.class, () -> query.setCondition(ConditionFactory.createTextCondition("t")));
  }

  private static Map<String, CustResult> run(CustQueryImpl query)
  {
    Map<String, CustResult> found = new TreeMap<String, CustResult>();
    for (Iterator<CustResult> it = query.execute(); it.hasNext();)
    {
      CustResult result = it.next();
      found.put(result.getResourceName().getAbsoluteName(), result);
    }
    return found;
  }
}

/*
 * Runs name queries over a folder store with four base documents and two customizations of
 * /a/x.xml. It checks sorting, recursion, the document-type switch, namespace restrictions,
 * excluded folders, name patterns, and OR and AND combinations. folderStore writes "<r/>" into
 * each named path and is also used by CustQueryTest. run() checks that no name comes back twice
 * and returns the names as a sorted set.
 */
package oracle.mds.internal.query;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.QueryResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NameQueryTest
{
  @TempDir
  static Path sRoot;
  static MDSInstance sInstance;

  /**
   * SITE and USER are customizations of X, so queries can tell them apart from the base documents
   * X, AB, AC and B.
   */
  static final String X = "/a/x.xml", SITE = "/a/mdssys/cust/site/s1/x.xml.xml",
    USER = "/a/mdssys/cust/user/u1/x.xml.xml", AB = "/a/b/y.xml", AC = "/a/c/z.xml", B = "/b/y.xml";

  @BeforeAll
  static void makeStore() throws Exception
  {
    sInstance = folderStore(sRoot, X, SITE, USER, AB, AC, B);
  }

  /** An instance over a folder store holding each named document. */
  static MDSInstance folderStore(Path root, String... names) throws Exception
  {
    for (String name : names)
    {
      // The leading slash is stripped because resolving an absolute path would replace root rather
      // than go below it.
      Path file = root.resolve(name.substring(1));
      Files.createDirectories(file.getParent());
      Files.write(file, "<r/>".getBytes());
    }
    return new MDSInstance("test", new FileMetadataStore(root.toString()));
  }

  @Test
  public void listsDocumentsOfAFolderSorted()
  {
    NameQueryImpl query = new NameQueryImpl(new MDSSession(sInstance),
                                            ConditionFactory.createNameCondition("/a", "%", true));
    // Even with an empty order-by list, the names come back sorted, and here SITE and USER are
    // included among them.
    query.setOrderBy(Collections.emptyList());
    List<String> names = new ArrayList<String>();
    for (Iterator<QueryResult> it = query.execute(); it.hasNext();)
      names.add(it.next().getResourceName().getAbsoluteName());
    assertEquals(Arrays.asList(AB, AC, SITE, USER, X), names);
  }

  @Test
  public void recursionAndDocumentTypeRules()
  {
    // Without recursion only the direct children of /a count, so the customizations under
    // /a/mdssys are left out even when all document types are on.
    assertEquals(set(X), run(new NameConditionImpl("/a", "%", false, null), true));
    // With all document types off, the recursive query drops the customization documents.
    assertEquals(set(X, AB, AC), run(new NameConditionImpl("/a", "%", true, null), false));
    assertEquals(set(X, AB, AC), run(new NameConditionImpl("/a", "%", true, NamespaceRestriction.BASE), true));
    // The CUSTOMIZATIONS restriction keeps only the two customization documents.
    assertEquals(set(SITE, USER),
                 run(new NameConditionImpl("/a", "%", true, NamespaceRestriction.CUSTOMIZATIONS), true));
    // The list form gives every document except those under the listed folders: /a/b and /a/mdssys
    // are excluded, which leaves X, AC and B.
    assertEquals(set(X, AC, B), run(new NameConditionImpl(Arrays.asList("/a/b", "/a/mdssys"), null), true));
    // A name pattern searched recursively from the root matches y.xml in any folder.
    assertEquals(set(AB, B), run(new NameConditionImpl("/", "y.xml", true, null), true));
  }

  @Test
  public void combinedConditions()
  {
    // OR gives the union: x.xml directly in /a, plus everything in /b.
    assertEquals(set(X, B), run(ConditionFactory.createOrCondition(
      new NameConditionImpl("/a", "x.xml"), new NameConditionImpl("/b", "%")), true));
    // AND gives the intersection, so only /a/b/y.xml meets both conditions.
    assertEquals(set(AB), run(ConditionFactory.createAndCondition(
      new NameConditionImpl("/a", "%", true, null), new NameConditionImpl("/", "y.xml", true, null)), true));
    // Here a text condition is rejected in the constructor itself.
    assertThrows(IllegalArgumentException.class,
                 () -> new NameQueryImpl(sInstance, ConditionFactory.createTextCondition("t")));
  }

  private static TreeSet<String> run(oracle.mds.query.Condition condition, boolean allDocTypes)
  {
    NameQueryImpl query = new NameQueryImpl(sInstance, condition);
    query.queryAllDocumentTypes(allDocTypes);
    TreeSet<String> names = new TreeSet<String>();
    for (Iterator<QueryResult> it = query.execute(); it.hasNext();)
      assertTrue(names.add(it.next().getResourceName().getAbsoluteName()));
    return names;
  }

  private static TreeSet<String> set(String... names)
  {
    return new TreeSet<String>(Arrays.asList(names));
  }
}

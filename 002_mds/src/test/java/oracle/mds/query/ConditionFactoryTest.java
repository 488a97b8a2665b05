/*
 * Checks that ConditionFactory builds each condition type and combines conditions with and/or. It
 * also tests name conditions, which match package and document names by exact names or by patterns
 * with "%" (any run) and "_" (one character), and which reject bad parameters with
 * QAPI_INVALID_PARAMETER. The name tests cast to NameConditionImpl to call testName, whose second
 * argument is true for a document name and false for a package name.
 */
package oracle.mds.query;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import java.util.List;

import oracle.mds.core.MOReference;
import oracle.mds.core.Predicate;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.naming.DocumentName;
import oracle.mds.query.Condition.ConditionType;

import org.junit.jupiter.api.Test;

public class ConditionFactoryTest
{
  @Test
  public void buildsEveryKindAndCombinesThem() throws Exception
  {
    QueryItem qi = new QueryItem(null, "name");
    MOReference ref = MOReference.create("/a/x.xml");
    Predicate p = new Predicate() {};
    Condition name = ConditionFactory.createNameCondition("/a", "x.xml");
    Condition text = ConditionFactory.createTextCondition("x");
    assertEquals(ConditionType.NAME_CONDITION, name.getConditionType());
    assertEquals(ConditionType.ATTRIBUTE_CONDITION,
                 ConditionFactory.createAttributeCondition(qi, "<", 3).getConditionType());
    assertEquals(ConditionType.ATTRIBUTE_CONDITION,
                 ConditionFactory.createAttributeCondition(qi, new String[] { ">=", "a", "b" }).getConditionType());
    assertEquals(ConditionType.ELEMENT_CONDITION, ConditionFactory.createElementCondition(qi, text).getConditionType());
    assertEquals(ConditionType.REFERENCE_FROM_CONDITION,
                 ConditionFactory.createReferenceFromCondition(ref, new String[] { "r" }).getConditionType());
    assertEquals(ConditionType.REFERENCE_TO_CONDITION, ConditionFactory.createReferenceToCondition(ref).getConditionType());
    assertEquals(ConditionType.MOTYPE_CONDITION, ConditionFactory.createMOTypeCondition(qi).getConditionType());
    assertEquals(ConditionType.MDX_CONDITION, ConditionFactory.createMDXCondition(p, "a").getConditionType());
    assertEquals(ConditionType.MDX_NULL_CONDITION, ConditionFactory.createMDXNullCondition(p).getConditionType());
    assertEquals(ConditionType.TEXT_CONDITION, ConditionFactory.createTextCondition("contains", "x").getConditionType());

    // With no arguments and gives null, with one argument or gives that argument back, and with
    // two it gives a COMPLEX condition holding them in order.
    assertNull(ConditionFactory.createAndCondition());
    assertSame(name, ConditionFactory.createOrCondition(name));
    Condition and = ConditionFactory.createAndCondition(name, text);
    assertEquals(ConditionType.COMPLEX_CONDITION, and.getConditionType());
    assertArrayEquals(new Condition[] { name, text }, and.getSubconditions());
    // A simple condition has null subconditions, not an empty array.
    assertNull(name.getSubconditions());
  }

  @Test
  public void namePatternMatchesByPackageAndDocument()
  {
    // The third argument true makes the package recursive: "/a/b/xyz" matches, "/ab/xyz" is
    // outside "/a", and "/a/yx" fails because the pattern is anchored at the start.
    NameConditionImpl c = (NameConditionImpl)ConditionFactory.createNameCondition("/a", "x%", true);
    assertTrue(c.testName("/a/b/xyz", true));
    assertTrue(c.testName("/a/x", true));
    assertFalse(c.testName("/ab/xyz", true));
    assertFalse(c.testName("/a/yx", true));
    assertTrue(c.testName("/a/b", false));
    // The score is fixed by this test at 11; the only prefix is "/a".
    assertEquals(11, c.getScore());
    assertEquals(List.of("/a"), c.getPackagePrefixes());

    // With false, only documents directly in "/a/" match, and "_" needs exactly one character, so
    // "xz" fails.
    NameConditionImpl flat = (NameConditionImpl)ConditionFactory.createNameCondition("/a/", "x_z", false);
    assertTrue(flat.testName("/a/xyz", true));
    assertFalse(flat.testName("/a/b/xyz", true));
    assertFalse(flat.testName("/a/xz", true));
    // The two-string form matches only documents directly in the package, so "/a/x.xml" misses the
    // root.
    NameConditionImpl root = (NameConditionImpl)ConditionFactory.createNameCondition("/", "x.xml");
    assertTrue(root.testName("/x.xml", true));
    assertFalse(root.testName("/a/x.xml", true));
  }

  @Test
  public void namesMatchExactlyOrAsPatterns() throws Exception
  {
    // DocumentName arguments are exact names, so "_" here is literal and "/a/xy1.xml" does not
    // match.
    NameConditionImpl byName = (NameConditionImpl)ConditionFactory.createNameCondition(
      DocumentName.create("/a/x_1.xml"), DocumentName.create("/b/y.xml"));
    assertTrue(byName.testName("/b/y.xml", true));
    assertFalse(byName.testName("/a/xy1.xml", true));

    // "\\%" makes the percent literal, so only "/a/b/%y.xml" matches that entry; the expected
    // prefixes have no entry for "/a/b/", which lies under "/a/".
    String[] given = { "/a/x%.xml", "/a/b/\\%y.xml", "/c/d/z.xml" };
    NameConditionImpl byPattern = (NameConditionImpl)ConditionFactory.createNameCondition(given);
    assertTrue(byPattern.hasPatterns());
    assertTrue(byPattern.testName("/a/x1.xml", true));
    assertTrue(byPattern.testName("/a/b/%y.xml", true));
    assertFalse(byPattern.testName("/a/b/zy.xml", true));
    assertTrue(byPattern.testName("/c/d/z.xml", true));
    assertEquals(List.of("/a/", "/c/d/"), byPattern.getPackagePrefixes());
    // getNames returns the given strings as written, in order, and the caller's array is left
    // unchanged.
    Iterator<String> names = byPattern.getNames();
    assertEquals("/a/x%.xml", names.next());
    assertArrayEquals(new String[] { "/a/x%.xml", "/a/b/\\%y.xml", "/c/d/z.xml" }, given);

    // two strings bind to (package, document), not to the list of names
    assertNull(((NameConditionImpl)ConditionFactory.createNameCondition("/a/x.xml", "/a/y.xml")).getNames());
  }

  @Test
  public void refusesBadNameConditions()
  {
    // Each case is refused: a relative package, a null package, an empty array, a relative name
    // among three strings, and a null DocumentName.
    assertInvalid(() -> ConditionFactory.createNameCondition("a", "x.xml"));
    assertInvalid(() -> ConditionFactory.createNameCondition((String)null, "x.xml"));
    assertInvalid(() -> ConditionFactory.createNameCondition(new String[0]));
    assertInvalid(() -> ConditionFactory.createNameCondition("/a/x.xml", "b/y.xml", "/c"));
    assertInvalid(() -> ConditionFactory.createNameCondition((DocumentName)null));
  }

  /**
   * Requires both the MDSRuntimeException type and the QAPI_INVALID_PARAMETER key.
   */
  private static void assertInvalid(Runnable r)
  {
    assertSame(MDSExceptionKey.QAPI_INVALID_PARAMETER,
               assertThrows(MDSRuntimeException.class, r::run).getErrorMsgKey());
  }
}

/*
 * Checks how DocumentName splits an absolute name into package and local name and classifies the
 * special mdssys paths. Relative steps are resolved before the split, names are compared across
 * DocumentName and MOName, and each malformed name is refused with its own exception key.
 */
package oracle.mds.naming;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import oracle.mds.exception.MDSExceptionKey;

import org.junit.jupiter.api.Test;

public class ResourceNameTest
{
  @Test
  public void buildsAndClassifiesNames() throws Exception
  {
    DocumentName base = DocumentName.create("/a/b/x.xml");
    // The package is everything before the last slash; for "/x.xml" it is the root "/".
    assertEquals("/a/b", base.getPackageName());
    assertEquals("x.xml", base.getLocalName());
    assertFalse(base.isSpecialName());
    assertTrue(base.getPackage().isPackageName());
    assertEquals("/a", base.getPackage().getPackage().getAbsoluteName());
    assertEquals("/", DocumentName.create("/x.xml").getPackage().getAbsoluteName());

    // A customization document sits under mdssys/cust/<layer>/<value>, and its local name keeps
    // both extensions.
    DocumentName cust = DocumentName.create("/a/b/mdssys/cust/site/s1/x.xml.xml");
    assertEquals("/a/b/mdssys/cust/site/s1", cust.getPackageName());
    assertEquals("x.xml.xml", cust.getLocalName());
    assertTrue(cust.isCustomizationName() && cust.isSpecialName());
    assertFalse(cust.isTranslationName() || cust.isMDXName() || cust.isSandboxName());

    // Translation nested inside a customization counts as both kinds, and the mdssys segments
    // match without regard to case.
    DocumentName custTrans = DocumentName.create("/a/mdssys/cust/site/s/mdssys/trans/x.xlf");
    assertTrue(custTrans.isCustTranslationName() && custTrans.isTranslationName());
    assertTrue(DocumentName.create("/a/MDSsys/Trans/x.xlf").isTranslationName());
    assertTrue(DocumentName.create("/mdssys/sandbox/sb1/a/x.xml").isSandboxName());
    assertTrue(DocumentName.create("/a/mdssys/mdx/t.xml").isMDXName());
  }

  @Test
  public void resolvesRelativeStepsBeforeSplitting() throws Exception
  {
    // ".." is resolved in either argument: "/a/b/../c" plus "x.xml" gives "/a/c/x.xml", and "/a/b"
    // plus "../x.xml" gives package "/a".
    DocumentName name = new DocumentName("/a/b/../c", "x.xml");
    assertEquals("/a/c/x.xml", name.getAbsoluteName());
    assertEquals("/a/c", name.getPackageName());
    assertEquals("x.xml", name.getLocalName());
    name = new DocumentName("/a/b", "../x.xml");
    assertEquals("/a", name.getPackageName());
    assertEquals("x.xml", name.getLocalName());
  }

  @Test
  public void equalNamesAreEqual() throws Exception
  {
    // A DocumentName and an MOName for the same path are equal and hash alike, so sets of them
    // compare equal too.
    assertEquals(DocumentName.create("/a/x.xml"), MOName.create("/a/x.xml"));
    assertEquals(Set.of(DocumentName.create("/a/x.xml")), Set.of(MOName.create("/a/x.xml")));
    assertNotEquals(DocumentName.create("/a/x.xml"), DocumentName.create("/a/y.xml"));
    assertNotEquals(DocumentName.create("/a/b").getPackage(), DocumentName.create("/a/x.xml"));
    // Packages taken from two documents in the same folder are equal.
    assertEquals(DocumentName.create("/a/b/x").getPackage(), DocumentName.create("/a/b/y").getPackage());
  }

  @Test
  public void refusesBadNamesWithTheirKey()
  {
    // Each malformed form maps to one key: empty text, trailing slash, a "#" fragment, a relative
    // path, an empty segment, a colon, a segment starting with a digit, and translation wrapping
    // customization.
    assertKey(MDSExceptionKey.EMPTY_REFERENCE, "");
    assertKey(MDSExceptionKey.LOCAL_NAME_MISSING, "/a/b/");
    assertKey(MDSExceptionKey.LOCALREF_UNEXPECTED, "/a/b#x");
    assertKey(MDSExceptionKey.RELATIVEREF_UNEXPECTED, "a/x.xml");
    assertKey(MDSExceptionKey.SPECIFIC_INVALID_CHARACTER, "/a//b/x.xml");
    assertKey(MDSExceptionKey.SPECIFIC_INVALID_CHARACTER, "/a/b:c/x.xml");
    assertKey(MDSExceptionKey.SPECIFIC_INVALID_CHARACTER, "/a/1b/x.xml");
    assertKey(MDSExceptionKey.CUST_TRANS_RES_PATH_ERROR, "/a/mdssys/trans/t/mdssys/cust/site/x.xml");
    // a layer value after /mdssys/ need not begin like an identifier
    assertDoesNotThrow(() -> DocumentName.create("/a/mdssys/cust/site/1/x.xml.xml"));
    // The two-argument constructor throws the narrower type, with the key and the joined path in
    // its message.
    InvalidReferenceTypeException e = assertThrows(InvalidReferenceTypeException.class,
      () -> new DocumentName("/a/b", "x#y"));
    assertEquals("LOCALREF_UNEXPECTED /a/b/x#y", e.getMessage());
  }

  /**
   * The name is passed as the failure message, so a wrong key shows which input caused it.
   */
  private static void assertKey(MDSExceptionKey key, String name)
  {
    assertSame(key, assertThrows(InvalidReferenceException.class,
                                 () -> DocumentName.create(name)).getErrorMsgKey(), name);
  }
}

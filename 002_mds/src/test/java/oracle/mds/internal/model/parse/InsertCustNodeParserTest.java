/*
 * Checks how insert instructions in a customization document change a base document. One test
 * loads a page through a session, with two file-store layers applied from the class list. The
 * others apply one customization straight to a parsed ModelDocument through
 * CustDocNodeParser.apply and read the root's children back as ids. An insert can be placed after
 * or before a sibling id, or under a parent, either last or first. An id already present is
 * replaced and moved to the new place, and a failed insert must leave change listening on.
 */
package oracle.mds.internal.model.parse;

import static oracle.mds.internal.cust.CustTestSupport.cc;
import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.model.ModelDocument;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class InsertCustNodeParserTest
{
  /**
   * Base page: root holding a1, b1 and sec, with x1 nested in sec; the insert references resolve
   * against these ids.
   */
  private static final String BASE =
    "<page xmlns='urn:x' id='root'><a id='a1'/><b id='b1'/><sec id='sec'><x id='x1'/></sec></page>";

  @Test
  public void sessionLoadsDocumentWithLayersApplied(@TempDir Path root) throws Exception
  {
    write(root, "p/page.xml", BASE);
    // Layer documents use the mdssys/cust/<class>/<value>/<name>.xml layout beside the base
    // document.
    write(root, "p/mdssys/cust/site/s1/page.xml.xml",
          cust("<insert after='b1'><c xmlns='urn:x' id='c1'/></insert>"));
    write(root, "p/mdssys/cust/user/u1/page.xml.xml",
          cust("<insert parent='root' position='first'><u xmlns='urn:x' id='u1'/></insert>"));
    CustConfig config = new CustConfig(new CustClassListMapping[] {
      new CustClassListMapping("/p", null, null, new CustClassList(new CustomizationClass[] {
        cc("site", "s1"), cc("user", "u1") })) });
    // The store roots at the temp folder, so /p/page.xml maps to p/page.xml inside it.
    MDSInstance instance = new MDSInstance("t", new FileMetadataStore(root.toString()),
                                           new MDSConfig(config), null, TenantId.GLOBAL);

    MetadataObject mo = new MDSSession(instance).getMetadataObject(MOReference.create("/p/page.xml"));
    assertEquals("{urn:x}page", mo.getTypeName().toString());
    // site/s1 adds c1 after b1, and user/u1 adds u1 first under root; with both layers applied the
    // children are u1, a1, b1, c1, sec.
    assertEquals(List.of("u1", "a1", "b1", "c1", "sec"), ids(mo.getDocument().getDocumentElement()));
  }

  @Test
  public void insertFormsPutNodesWhereTheySay() throws Exception
  {
    // Several nodes in one insert keep their order: after a1 and before b1 both put n1 and n2
    // between a1 and b1.
    assertEquals(List.of("a1", "n1", "n2", "b1", "sec"),
                 childIds(apply("<insert after='a1'><n id='n1'/><n id='n2'/></insert>")));
    assertEquals(List.of("a1", "n1", "n2", "b1", "sec"),
                 childIds(apply("<insert before='b1'><n id='n1'/><n id='n2'/></insert>")));
    // A parent with no position appends at the end; position first puts the nodes before a1.
    assertEquals(List.of("a1", "b1", "sec", "n1", "n2"),
                 childIds(apply("<insert parent='root'><n id='n1'/><n id='n2'/></insert>")));
    assertEquals(List.of("n1", "n2", "a1", "b1", "sec"),
                 childIds(apply("<insert parent='root' position='first'><n id='n1'/><n id='n2'/></insert>")));
    // Text content is inserted too, as a text node right after a1.
    Document text = apply("<insert after='a1'>hello</insert>");
    assertEquals("hello", text.getDocumentElement().getFirstChild().getNextSibling().getTextContent());
  }

  @Test
  public void unresolvedReferenceIsOpaqueAndMissingSiblingFallsBackToParent() throws Exception
  {
    // An after id that does not resolve inserts nothing and raises no error; adding a parent makes
    // the insert fall back to appending under root.
    assertEquals(List.of("a1", "b1", "sec"), childIds(apply("<insert after='zz'><n id='n1'/></insert>")));
    assertEquals(List.of("a1", "b1", "sec", "n1"),
                 childIds(apply("<insert after='zz' parent='root'><n id='n1'/></insert>")));
  }

  @Test
  public void duplicateIdReplacesTheExistingNode() throws Exception
  {
    // Inserting b1 under root again takes out the old b1 and appends the new one, so b1 moves to
    // the end with v=new.
    Document parent = apply("<insert parent='root'><b id='b1' v='new'/></insert>");
    assertEquals(List.of("a1", "sec", "b1"), childIds(parent));
    assertEquals("new", ((Element)parent.getDocumentElement().getLastChild()).getAttribute("v"));

    // After a1, the new b1 lands where the old one was, at index 1.
    Document after = apply("<insert after='a1'><b id='b1' v='new'/></insert>");
    assertEquals(List.of("a1", "b1", "sec"), childIds(after));
    assertEquals("new", ((Element)after.getDocumentElement().getChildNodes().item(1)).getAttribute("v"));
  }

  @Test
  public void failedRemovalOfDuplicateStillListens() throws Exception
  {
    ModelDocument doc = model();
    // x1 lives in sec, so the partly added node cannot be taken out of x1's parent
    assertThrows(MDSRuntimeException.class, () -> CustDocNodeParser.apply(
      doc, new InputSource(new StringReader(cust("<insert after='a1'><x id='x1'/></insert>"))), null, null));
    // Even after the exception, the document's change-event dispatcher is listening again.
    assertTrue(doc.getChangeEventDispatcher().isListening());
  }

  private static String cust(String instructions)
  {
    // Wraps the instructions in a customization root and gives the n, b and x test elements the x
    // prefix, bound to urn:x, so they match the base page's namespace; only tags opened with a
    // following space are renamed.
    return "<customization xmlns='http://xmlns.oracle.com/mds' xmlns:x='urn:x'>" +
      instructions.replace("<n ", "<x:n ").replace("<b ", "<x:b ").replace("<x ", "<x:x ") + "</customization>";
  }

  private static ModelDocument model() throws Exception
  {
    // Namespace-aware parsing keeps urn:x on the base elements so they match the prefixed elements
    // from cust.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document dom = factory.newDocumentBuilder().parse(new InputSource(new StringReader(BASE)));
    return new ModelDocument(dom, MOReference.create("/p/page.xml"));
  }

  private static Document apply(String instructions) throws Exception
  {
    ModelDocument doc = model();
    CustDocNodeParser.apply(doc, new InputSource(new StringReader(cust(instructions))), null, null);
    return doc.getDocument();
  }

  private static List<String> childIds(Document doc)
  {
    return ids(doc.getDocumentElement());
  }

  private static List<String> ids(Element parent)
  {
    List<String> ids = new ArrayList<String>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      ids.add(n instanceof Element ? ((Element)n).getAttribute("id") : n.getTextContent());
    return ids;
  }

  private static void write(Path root, String name, String text) throws Exception
  {
    Path file = root.resolve(name);
    // Missing parent folders are created first, since layer documents sit several levels deep.
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }
}

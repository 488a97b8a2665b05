/*
 * Shreds XML documents through DBMetadataStore into the path, component and attribute tables, then
 * reads the rows back as pipe-joined strings to check what was stored. DOC packs the hard cases
 * into one document: namespace prefixes, an escaped attribute, text between elements, CDATA, a
 * value too long for one row, and whitespace-only CDATA. Tests save it through the SAX or the DOM
 * route and compare the rows. One test drives DocumentParser directly to check how namespaced DOM
 * attributes get prefixes, and one checks the repository version record.
 */
package oracle.mds.internal.persistence.db.shredded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.mds.internal.persistence.db.DBStoreType;
import oracle.mds.internal.persistence.db.ShreddedTestDatabase;
import oracle.mds.internal.persistence.db.platform.DBPlatform;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.stores.db.DBMetadataStore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class DocumentParserTest
{
  /**
   * DOM's namespace for xmlns attributes; the shredded namespace declarations are stored under
   * this URI.
   */
  static final String XMLNS = "http://www.w3.org/2000/xmlns/";
  /**
   * This is 1 + 2500 characters, but each 'é' takes two bytes in UTF-8, so the value is 5001 bytes
   * and has to be split across two component rows.
   */
  static final String BIG = "a" + "\u00e9".repeat(2500);
  static final String DOC =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><y:r xmlns:y=\"urn:y\" xmlns:z=\"urn:z\">" +
    "<c id=\"c1\" y:k=\"a&amp;b\">text</c> tail <![CDATA[<raw>]]><z:big>" + BIG + "</z:big>" +
    "<w><![CDATA[  ]]></w><a><![CDATA[x]]>after</a></y:r>";

  /**
   * Shared by every test and bound to jdbc/mds9. p9 is the partition name that the DOM test looks
   * up in MDS_PARTITIONS.
   */
  static DBMetadataStore sStore;

  @BeforeAll
  static void store() throws Exception
  {
    ShreddedTestDatabase.load();
    sStore = new DBMetadataStore("jdbc/mds9", "mds-repos", "p9");
  }

  /**
   * Parses the same DOC each time. It returns the new document id that rows() queries by, and
   * isSax chooses the SAX or the DOM parser.
   */
  static long save(String name, boolean isSax) throws Exception
  {
    return sStore.saveDocument(DocumentName.create(name),
                               new InputSource(new ByteArrayInputStream(DOC.getBytes(StandardCharsets.UTF_8))), isSax);
  }

  /** The rows of a document, namespaces by URI: the path, then components, then attributes. */
  static List<String> rows(long docId) throws Exception
  {
    List<String> rows = new ArrayList<String>();
    try (Connection c = ShreddedTestDatabase.connect())
    {
      // The queries run in this order, so index 0 is the path row, the component rows follow in
      // COMP_SEQ order, and the attribute rows come last. The fixed indexes in the tests rely on
      // that order.
      for (String sql : new String[] {
             "SELECT PATH_FULLNAME, PATH_TYPE, PATH_ELEM_NSURI, PATH_ELEM_LOCALNAME, PATH_XML_VERSION, " +
             "PATH_XML_ENCODING FROM MDS_PATHS WHERE PATH_DOCID = ?",
             "SELECT COMP_SEQ, COMP_LEVEL, NS_URI, COMP_PREFIX, COMP_LOCALNAME, COMP_VALUE, COMP_ID FROM MDS_COMPONENTS " +
             "LEFT JOIN MDS_NAMESPACES ON NS_ID = COMP_NSID WHERE COMP_DOCID = ? ORDER BY COMP_SEQ",
             "SELECT ATT_COMP_SEQ, ATT_SEQ, NS_URI, ATT_PREFIX, ATT_LOCALNAME, ATT_VALUE FROM MDS_ATTRIBUTES " +
             "LEFT JOIN MDS_NAMESPACES ON NS_ID = ATT_NSID WHERE ATT_DOCID = ? ORDER BY ATT_COMP_SEQ, ATT_SEQ" })
      {
        try (PreparedStatement ps = c.prepareStatement(sql))
        {
          ps.setLong(1, docId);
          try (ResultSet rs = ps.executeQuery())
          {
            while (rs.next())
            {
              StringBuilder row = new StringBuilder();
              for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                row.append(i > 1 ? "|" : "").append(rs.getString(i));
              rows.add(row.toString());
            }
          }
        }
      }
    }
    return rows;
  }

  @Test
  void shredsADocumentWithSax() throws Exception
  {
    List<String> rows = rows(save("/a/sax.xml", true));
    // The path row holds the full name, the type, the root element's namespace and local name, and
    // the version and encoding from the XML declaration.
    assertEquals("/a/sax.xml|DOCUMENT|urn:y|r|1.0|UTF-8", rows.get(0));
    assertEquals("0|0|urn:y|y|r|null|null", rows.get(1));
    assertEquals("1|1|null|null|c|text|c1", rows.get(2));
    // Text between elements gets its own component row with no name, spaces kept.
    assertEquals("2|1|null|null|null| tail |null", rows.get(3));
    // CDATA is stored with its section markers, so it stays distinct from plain text.
    assertEquals("3|1|null|null|null|<![CDATA[<raw>]]>|null", rows.get(4));
    // Each namespace declaration is stored as a root attribute with prefix xmlns and the declared
    // prefix as local name. The escaped attribute value keeps its entity.
    assertTrue(rows.contains("0|0|" + XMLNS + "|xmlns|y|urn:y"));
    assertTrue(rows.contains("1|1|urn:y|y|k|a&amp;b"));
    // Saving the same name a second time must not add namespace rows: urn:y and urn:z still count
    // 2 in all.
    save("/a/sax.xml", true);
    try (Connection c = ShreddedTestDatabase.connect();
         ResultSet rs = c.createStatement().executeQuery(
           "SELECT count(*) FROM MDS_NAMESPACES WHERE NS_URI IN ('urn:y', 'urn:z')"))
    {
      rs.next();
      assertEquals(2, rs.getInt(1));
    }
  }

  @Test
  void splitsLongValuesOnCharacterBoundaries() throws Exception
  {
    List<String> rows = rows(save("/a/big.xml", false));
    // Row 0 is the path and rows 1 to 5 are components 0 to 4, so z:big (seq 4) sits at index 5
    // and its continuation (seq 5, level -1) at index 6.
    String first = rows.get(5);
    String rest = rows.get(6);
    assertTrue(first.startsWith("4|1|urn:z|z|big|a\u00e9"));
    assertTrue(rest.startsWith("5|-1|null|null|null|\u00e9"));
    String value = first.split("\\|")[5];
    // The split falls on a character boundary: "a" (1 byte) plus 1999 'é' (3998 bytes) makes 3999
    // bytes, and the other 501 'é' (1002 bytes) go into the continuation.
    assertEquals(3999, value.getBytes(StandardCharsets.UTF_8).length);
    // Joining the two chunks gives back BIG, so no character is lost or doubled at the split.
    assertEquals(BIG, value + rest.split("\\|")[5]);
  }

  @Test
  void keepsWhitespaceOnlyCdataAndTextAfterASection() throws Exception
  {
    List<String> rows = rows(save("/a/cdata.xml", true));
    // Sequence 5 is taken by the continuation row, so w is seq 6 at index 7, and its
    // whitespace-only CDATA is kept, not dropped.
    assertEquals("6|1|null|null|w|<![CDATA[  ]]>|null", rows.get(7));
    assertEquals("7|1|null|null|a|<![CDATA[x]]>|null", rows.get(8));
    // The text after a's CDATA section becomes a child component at level 2, not part of a's
    // value.
    assertEquals("8|2|null|null|null|after|null", rows.get(9));
  }

  @Test
  void saxAndDomStoreTheSameRows() throws Exception
  {
    List<String> sax = rows(save("/a/same.xml", true));
    List<String> dom = rows(save("/a/same.xml", false));
    // Both saves use the same name, and equal row lists, sequence numbers included, show that SAX
    // and DOM shred DOC the same way.
    assertEquals(sax, dom);
  }

  @Test
  void declaresOnePrefixPerNamespaceOfUnprefixedDomAttributes() throws Exception
  {
    // An unprefixed root carries two unprefixed attributes in different namespaces. The parser has
    // to invent a prefix for each, and if both got the same prefix, one of them would resolve to
    // the wrong URI.
    Element r = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElementNS(null, "r");
    r.setAttributeNS("urn:p", "a", "1");
    r.setAttributeNS("urn:q", "b", "2");
    try (Connection c = ShreddedTestDatabase.connect();
         ResultSet rs = c.createStatement().executeQuery("SELECT PARTITION_ID FROM MDS_PARTITIONS WHERE PARTITION_NAME = 'p9'"))
    {
      rs.next();
      // The parser is built directly with the partition's id and a ShreddedReposAccess on this
      // connection. startElement alone fills the document's attribute list without saving
      // anything.
      DocumentParser parser = new DocumentParser(DocumentName.create("/a/dom.xml"), rs.getInt(1),
                                                 new ShreddedReposAccess(c, rs.getInt(1)), null, null, null, false);
      parser.startElement(r);
      Map<String, String> declared = new HashMap<String, String>();
      // First the map from declared prefix to URI is built from the xmlns rows, and then each
      // other attribute's prefix is resolved through it.
      for (DBAttribute a : parser.getDocument().mAttributes)
        if ("xmlns".equals(a.mPrefix))
          declared.put(a.mLocalName, a.mValue);
      List<String> resolved = new ArrayList<String>();
      for (DBAttribute a : parser.getDocument().mAttributes)
        if (!"xmlns".equals(a.mPrefix))
          resolved.add(a.mLocalName + " " + declared.get(a.mPrefix));
      assertEquals(List.of("a urn:p", "b urn:q"), resolved);
    }
  }

  @Test
  void storeKeepsTheRepositoryVersionAndKnowsItsFeatures() throws Exception
  {
    // The call writes the adapter version and store type into MDS_REPOSITORY, and the query below
    // reads both back.
    sStore.setRepositoryVersion("DB", "11.1.1.9.0", DBStoreType.SHREDDED);
    assertTrue(sStore.hasFeature(DBPlatform.ReposFeature.MULTITENANCY));
    try (Connection c = ShreddedTestDatabase.connect();
         ResultSet rs = c.createStatement().executeQuery("SELECT REPOS_ADAPTER_VERSION, REPOS_STORE_TYPE FROM MDS_REPOSITORY"))
    {
      rs.next();
      assertEquals("11.1.1.9.0 SHREDDED", rs.getString(1) + " " + rs.getString(2));
    }
  }
}

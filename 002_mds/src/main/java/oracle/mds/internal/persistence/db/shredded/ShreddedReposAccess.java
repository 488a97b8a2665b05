package oracle.mds.internal.persistence.db.shredded;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.mds.internal.persistence.db.fcf.MDSDBIOException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MDSIOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The rows of a shredded database store in one partition (tables of
 * <code>db/mds-shredded.sql</code>): namespaces, and documents shredded by {@link DocumentParser}
 * into path, component and attribute rows. Works on the connection it is given; the caller
 * commits.
 */
public class ShreddedReposAccess
{
  public ShreddedReposAccess(Connection conn, int partitionId)
  {
    mConn = conn;
    mPartitionId = partitionId;
  }

  /**
   * Escapes the characters that XML text may not hold as they are: &amp;, &lt;, &gt;, and in an
   * attribute value also the double quote.
   */
  static String addEscapeSequences(String value, boolean isAttribute)
  {
    if (value == null)
      return null;
    StringBuilder buf = new StringBuilder(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append(isAttribute ? "&quot;" : "\""); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * The id of a namespace URI, or -1 if it is not stored yet. No namespace, whether given as
   * null or as "", is id 0, the id of text components.
   */
  int getNamespaceID(String uri) throws MDSIOException
  {
    if (uri == null || uri.length() == 0)
      return NO_NAMESPACE_ID;
    try (PreparedStatement ps = mConn.prepareStatement(
           "SELECT NS_ID FROM MDS_NAMESPACES WHERE NS_PARTITION_ID = ? AND NS_URI = ?"))
    {
      ps.setInt(1, mPartitionId);
      ps.setString(2, uri);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getInt(1) : -1;
      }
    }
    catch (SQLException se)
    {
      throw new MDSDBIOException(se, mConn, null, false);
    }
  }

  /** The id of a namespace URI, stored first when it is new. */
  int getOrCreateNamespaceID(String uri) throws MDSIOException
  {
    if (uri == null || uri.length() == 0)
      return NO_NAMESPACE_ID;
    try (PreparedStatement ps = mConn.prepareStatement(
           "INSERT INTO MDS_NAMESPACES (NS_PARTITION_ID, NS_URI) VALUES (?, ?) ON CONFLICT DO NOTHING"))
    {
      ps.setInt(1, mPartitionId);
      ps.setString(2, uri);
      ps.executeUpdate();
    }
    catch (SQLException se)
    {
      throw new MDSDBIOException(se, mConn, null, false);
    }
    return getNamespaceID(uri);
  }

  /**
   * Shreds a document and stores its rows, in place of those of an earlier document of that
   * name and tenant.
   *
   * @param isSax parse with SAX events; otherwise build a DOM and walk it
   * @return the id of the stored document (path)
   */
  public long saveDocument(DocumentName name, InputSource source, boolean isSax, TenantId tenantId)
    throws MDSIOException
  {
    DocumentParser parser = new DocumentParser(name, mPartitionId, this, null, null, tenantId, isSax);
    try
    {
      if (isSax)
      {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // namespace declarations are reported as attributes in the xmlns namespace, as in a DOM
        factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
        factory.setFeature("http://xml.org/sax/features/xmlns-uris", true);
        SAXParser saxParser = factory.newSAXParser();
        saxParser.setProperty("http://xml.org/sax/properties/lexical-handler", parser);
        saxParser.parse(source, parser);
      }
      else
      {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(source);
        parser.setDocumentProperties(doc.getXmlEncoding(), doc.getXmlVersion());
        walk(parser, doc);
      }
    }
    catch (SAXException | IOException | ParserConfigurationException e)
    {
      throw new MDSIOException(e, null, (Object[])null);
    }
    return insert(parser.getDocument());
  }

  private static void walk(DocumentParser parser, Node node)
  {
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      switch (child.getNodeType())
      {
        case Node.ELEMENT_NODE:
          parser.startElement((Element)child);
          walk(parser, child);
          parser.endElement(child.getNamespaceURI(), child.getLocalName(), child.getNodeName());
          break;
        case Node.CDATA_SECTION_NODE:
          parser.startCDATA();
          parser.characters(child.getNodeValue());
          parser.endCDATA();
          break;
        case Node.TEXT_NODE:
          parser.characters(child.getNodeValue());
          break;
        default:
      }
    }
  }

  private long insert(NewPath doc) throws MDSIOException
  {
    long tenant = doc.mTenantId == null ? 0L : doc.mTenantId.getTenantId();
    try
    {
      try (PreparedStatement ps = mConn.prepareStatement(
             "DELETE FROM MDS_PATHS WHERE PATH_PARTITION_ID = ? AND PATH_FULLNAME = ? AND PATH_TENANT_ID = ?"))
      {
        ps.setInt(1, mPartitionId);
        ps.setString(2, doc.mAbsName);
        ps.setLong(3, tenant);
        ps.executeUpdate();
      }
      long docId;
      try (PreparedStatement ps = mConn.prepareStatement(
             "INSERT INTO MDS_PATHS (PATH_PARTITION_ID, PATH_FULLNAME, PATH_NAME, PATH_TYPE, " +
             "PATH_CONTENT_TYPE, PATH_ELEM_NSURI, PATH_ELEM_LOCALNAME, PATH_MOTYPE_NSURI, " +
             "PATH_MOTYPE_LOCALNAME, PATH_XML_VERSION, PATH_XML_ENCODING, PATH_TENANT_ID) " +
             "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING PATH_DOCID"))
      {
        ps.setInt(1, mPartitionId);
        ps.setString(2, doc.mAbsName);
        ps.setString(3, doc.mAbsName.substring(doc.mAbsName.lastIndexOf('/') + 1));
        ps.setString(4, doc.mPathType);
        ps.setString(5, doc.mContentType.name());
        ps.setString(6, doc.mRootElement == null ? null : doc.mRootElement.getNamespaceURI());
        ps.setString(7, doc.mRootElement == null ? null : doc.mRootElement.getLocalPart());
        ps.setString(8, doc.mMOType == null ? null : doc.mMOType.getNamespaceURI());
        ps.setString(9, doc.mMOType == null ? null : doc.mMOType.getLocalPart());
        ps.setString(10, doc.mXmlVersion);
        ps.setString(11, doc.mEncoding);
        ps.setLong(12, tenant);
        try (ResultSet rs = ps.executeQuery())
        {
          rs.next();
          docId = rs.getLong(1);
        }
      }
      try (PreparedStatement ps = mConn.prepareStatement(
             "INSERT INTO MDS_COMPONENTS (COMP_DOCID, COMP_SEQ, COMP_LEVEL, COMP_NSID, COMP_PREFIX, " +
             "COMP_LOCALNAME, COMP_VALUE, COMP_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)"))
      {
        for (DBComponent c : doc.mComponents)
        {
          ps.setLong(1, docId);
          ps.setInt(2, c.mSeq);
          ps.setInt(3, c.mLevel);
          ps.setInt(4, c.mNsId);
          ps.setString(5, c.mPrefix);
          ps.setString(6, c.mLocalName);
          ps.setString(7, c.mValue);
          ps.setString(8, c.mComponentId);
          ps.addBatch();
        }
        ps.executeBatch();
      }
      try (PreparedStatement ps = mConn.prepareStatement(
             "INSERT INTO MDS_ATTRIBUTES (ATT_DOCID, ATT_COMP_SEQ, ATT_SEQ, ATT_NSID, ATT_PREFIX, " +
             "ATT_LOCALNAME, ATT_VALUE) VALUES (?, ?, ?, ?, ?, ?, ?)"))
      {
        for (DBAttribute a : doc.mAttributes)
        {
          ps.setLong(1, docId);
          ps.setInt(2, a.mComponentSeq);
          ps.setInt(3, a.mAttrSeq);
          ps.setInt(4, a.mNsId);
          ps.setString(5, a.mPrefix);
          ps.setString(6, a.mLocalName);
          ps.setString(7, a.mValue);
          ps.addBatch();
        }
        ps.executeBatch();
      }
      return docId;
    }
    catch (SQLException se)
    {
      throw new MDSDBIOException(se, mConn, null, false);
    }
  }

  /** The namespace id of elements and attributes in no namespace, and of text components. */
  private static final int NO_NAMESPACE_ID = 0;

  private final Connection mConn;
  private final int mPartitionId;
}

/*
 * Builds a DOM element from SAX callbacks. The start makes the element, with its attributes, in
 * the target document; text and completed children are appended in the order they arrive; the end
 * returns the element to the parent parser. Each child element gets a new parser of this kind, so
 * a whole subtree is copied.
 */
package oracle.mds.internal.model.parse;

import oracle.mds.internal.model.ModelNode;
import oracle.mds.internal.parsefwk.NodeParser;
import oracle.mds.internal.parsefwk.ParseContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Builds an element of a customization instruction, with its attributes, text and children, in
 * the document of the opaque events; its end gives the DOM element.
 */
class OpaqueChildCustNodeParser extends MDSCustNodeParser
{
  /** The document the element is built in. */
  Document getTargetDocument(ParseContext parseCtx)
  {
    return getDocumentForOpaqueEventGen(parseCtx);
  }

  @Override
  NodeParser getChildParser(String namespace, String localName)
  {
    return new OpaqueChildCustNodeParser();
  }

  @Override
  public void startElement(ParseContext parseCtx, String namespaceURI, String name, String qName,
                           Attributes attrs)
  {
    // startElement must run first, because every other callback uses mElement.
    mElement = createElement(getTargetDocument(parseCtx), namespaceURI, qName, attrs);
  }

  @Override
  public void addCompletedChild(ParseContext parseCtx, String namespaceURI, String name,
                                String qName, Object child)
  {
    // A child arrives either as a ModelNode, for example from an InsertOrReplaceParser, or as a
    // plain DOM node; in both cases its DOM node is appended.
    mElement.appendChild(child instanceof ModelNode ? (Node)((ModelNode)child).getContent()
                                                    : (Node)child);
  }

  @Override
  public void addText(ParseContext parseCtx, CharSequence content, boolean isCData)
  {
    Document doc = mElement.getOwnerDocument();
    mElement.appendChild(isCData ? doc.createCDATASection(content.toString())
                                 : doc.createTextNode(content.toString()));
  }

  @Override
  public Object endElement(ParseContext parseCtx, String namespaceURI, String name, String qName)
  {
    return mElement;
  }

  static Element createElement(Document doc, String namespace, String qName, Attributes attrs)
  {
    // SAX reports no namespace as an empty string, while DOM uses null for it, so an empty URI is
    // mapped to null.
    Element element = doc.createElementNS(namespace == null || namespace.isEmpty() ? null : namespace, qName);
    for (int i = 0; i < attrs.getLength(); i++)
    {
      String uri = attrs.getURI(i);
      Attr attr = doc.createAttributeNS(uri.isEmpty() ? null : uri, attrs.getQName(i));
      attr.setValue(attrs.getValue(i));
      // setAttributeNodeNS replaces any attribute already set with the same namespace and local
      // name.
      element.setAttributeNodeNS(attr);
    }
    return element;
  }

  /** The element built. */
  Element mElement;
}

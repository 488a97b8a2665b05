package oracle.mds.internal.parsefwk;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

/**
 * Parses one element of a document for the ParseContext that drives it: it is told the element's
 * start, its text and its completed children, gives the parsers of its children, and returns an
 * object for the element at its end, which the parent parser receives as a completed child.
 */
public abstract class NodeParser
{
  /** The parser of a child element. */
  public abstract NodeParser getChildParser(ParseContext parseCtx, String namespaceURI,
                                            String name)
    throws SAXParseException;

  public void startElement(ParseContext parseCtx, String namespaceURI, String name, String qName,
                           Attributes attrs)
    throws SAXParseException
  {
  }

  /** @return the object that stands for the element, or null */
  public Object endElement(ParseContext parseCtx, String namespaceURI, String name, String qName)
    throws SAXParseException
  {
    return null;
  }

  public void addCompletedChild(ParseContext parseCtx, String namespaceURI, String name,
                                String qName, Object child)
    throws SAXParseException
  {
  }

  public void addText(ParseContext parseCtx, CharSequence content, boolean isCData)
    throws SAXParseException
  {
  }
}

/*
 * Drives a SAX parse with a stack of NodeParsers. Each start tag takes a parser from the one on
 * top, or the root parser for the root element, then starts and pushes it. Each end tag pops that
 * parser and hands its result to the new top as a completed child. Character data gathers in a
 * buffer that goes to the top parser when a tag starts or ends or a CDATA section starts or ends.
 * All parsers of one parse share the properties map.
 */
package oracle.mds.internal.parsefwk;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Parses a document with a SAX parser and hands each element to a NodeParser: the root parser
 * for the root element, else the parser that the parent's parser gives. Text that is only white
 * space is dropped. Parsers keep what they share in the properties of the context.
 */
public class ParseContext
{
  public ParseContext(NodeParser rootParser)
  {
    mRootParser = rootParser;
  }

  public Object getProperty(String name)
  {
    return mProperties.get(name);
  }

  /** Sets a property; a null value removes it. */
  public void setProperty(String name, Object value)
  {
    // Null is never stored, so a null from getProperty always means the property is absent.
    if (value == null)
      mProperties.remove(name);
    else
      mProperties.put(name, value);
  }

  public void parse(InputSource source)
    throws SAXException, IOException
  {
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Namespace awareness makes the parser fill in the uri and localName that the node parsers
      // choose by.
      factory.setNamespaceAware(true);
      SAXParser parser = factory.newSAXParser();
      Handler handler = new Handler();
      // Registering the handler as lexical handler brings the startCDATA and endCDATA callbacks;
      // without it, CDATA content would come only as plain characters.
      parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
      parser.parse(source, handler);
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  private final class Handler extends DefaultHandler2
  {
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs)
      throws SAXException
    {
      flushText();
      NodeParser parser = mStack.isEmpty() ? mRootParser
                                           : mStack.peek().getChildParser(ParseContext.this, uri, localName);
      parser.startElement(ParseContext.this, uri, localName, qName, attrs);
      mStack.push(parser);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
      throws SAXException
    {
      flushText();
      // The root element's result has no parent parser to receive it and is dropped.
      Object obj = mStack.pop().endElement(ParseContext.this, uri, localName, qName);
      if (!mStack.isEmpty())
        mStack.peek().addCompletedChild(ParseContext.this, uri, localName, qName, obj);
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
      mText.append(ch, start, length);
    }

    @Override
    public void startCDATA()
      throws SAXException
    {
      // Text gathered before the section is flushed as plain text, so the buffer then holds only
      // the CDATA content.
      flushText();
    }

    @Override
    public void endCDATA()
      throws SAXException
    {
      // CDATA content is delivered even when it is only white space, unlike plain text in
      // flushText.
      if (!mStack.isEmpty() && mText.length() > 0)
        mStack.peek().addText(ParseContext.this, mText.toString(), true);
      mText.setLength(0);
    }

    private void flushText()
      throws SAXException
    {
      // Text made only of white space, such as indentation between tags, is dropped; any other
      // text is kept whole, its surrounding spaces included.
      if (!mStack.isEmpty() && !mText.toString().isBlank())
        mStack.peek().addText(ParseContext.this, mText.toString(), false);
      mText.setLength(0);
    }

    private final Deque<NodeParser> mStack = new ArrayDeque<NodeParser>();
    private final StringBuilder mText = new StringBuilder();
  }

  private final NodeParser mRootParser;
  private final Map<String, Object> mProperties = new HashMap<String, Object>();
}

package oracle.mds.internal.dependency;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.config.FileTypeManager;
import oracle.mds.naming.DocumentName;
import oracle.mds.type.TypeManager;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the parsers that read a document element by element, fed SAX events or (in DOM mode)
 * the elements of a DOM walk. It keeps the document's name and the id (attribute
 * <code>id</code>) of the element being read.
 */
public class DependencyParser extends DefaultHandler
{
  /** The id of an element of a document. */
  public static final class ComponentId
  {
    ComponentId(String id)
    {
      mId = id;
    }

    public String getId()
    {
      return mId;
    }

    private final String mId;
  }

  public DependencyParser(DocumentName docName, TypeManager typeManager,
                          FileTypeManager fileTypeManager, boolean isSax)
  {
    mDocName = docName;
  }

  public DocumentName getDocumentName()
  {
    return mDocName;
  }

  /** The id of the element being read, or null when it has none. */
  public ComponentId getCurrentComponentId()
  {
    return mIds.isEmpty() ? null : mIds.get(mIds.size() - 1);
  }

  @Override
  public void startElement(String nsUri, String localName, String qName, Attributes attrs)
  {
    push(attrs == null ? null : attrs.getValue("", ID));
  }

  /** Starts an element of a DOM walk. */
  public void startElement(Element elem)
  {
    push(elem.hasAttributeNS(null, ID) ? elem.getAttributeNS(null, ID) : null);
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    mIds.remove(mIds.size() - 1);
  }

  private void push(String id)
  {
    mIds.add(id == null ? null : new ComponentId(id));
  }

  private static final String ID = "id";

  private final DocumentName mDocName;
  private final List<ComponentId> mIds = new ArrayList<ComponentId>();
}

// Stand-in for the XML grammar framework's DOM node key (oracle.bali.xml.metadata), which no
// public registry serves: the key of an element from the names of its ancestors and itself.
package oracle.bali.xml.metadata;

import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.grammar.GrammarResolver;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DomNodeXmlKey implements XmlKey
{
  private DomNodeXmlKey(String namespace, List<QualifiedName> path)
  {
    mNamespace = namespace;
    mPath = path;
  }

  public static XmlKey createImmutableXmlKey(GrammarResolver resolver, Element element)
  {
    LinkedList<QualifiedName> path = new LinkedList<QualifiedName>();
    for (Node n = element; n instanceof Element; n = n.getParentNode())
      path.addFirst(QualifiedName.getQualifiedName(n.getNamespaceURI(), n.getLocalName()));
    return new DomNodeXmlKey(path.getFirst().getNamespace(), path);
  }

  public String getTargetNamespace()
  {
    return mNamespace;
  }

  public List<QualifiedName> getElementQNamePath()
  {
    return mPath;
  }

  public QualifiedName getAttributeQName()
  {
    return null;
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof DomNodeXmlKey && mPath.equals(((DomNodeXmlKey)obj).mPath);
  }

  @Override
  public int hashCode()
  {
    return mPath.hashCode();
  }

  private final String mNamespace;
  private final List<QualifiedName> mPath;
}

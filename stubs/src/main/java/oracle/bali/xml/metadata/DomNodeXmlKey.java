// Stand-in for the XML grammar framework's DOM node key (oracle.bali.xml.metadata), which no
// public registry serves: the key of an element from the names of its ancestors and itself.
package oracle.bali.xml.metadata;

import java.util.LinkedList;

import oracle.bali.xml.grammar.GrammarResolver;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DomNodeXmlKey
{
  private DomNodeXmlKey()
  {
  }

  public static XmlKey createImmutableXmlKey(GrammarResolver resolver, Element element)
  {
    LinkedList<QualifiedName> path = new LinkedList<QualifiedName>();
    for (Node n = element; n instanceof Element; n = n.getParentNode())
      path.addFirst(QualifiedName.getQualifiedName(n.getNamespaceURI(), n.getLocalName()));
    return new ImmutableXmlKey(path.getFirst().getNamespace(), path);
  }
}

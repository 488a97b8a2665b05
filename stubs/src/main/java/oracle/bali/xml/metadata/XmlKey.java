// Stand-in for the XML grammar framework's metadata key (oracle.bali.xml.metadata), which no public
// registry serves: the path of element names (and an optional attribute) that metadata is kept for.
package oracle.bali.xml.metadata;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public interface XmlKey
{
  String getTargetNamespace();

  List<QualifiedName> getElementQNamePath();

  QualifiedName getAttributeQName();
}

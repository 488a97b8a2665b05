// Stand-in for the XML grammar framework's immutable metadata key (oracle.bali.xml.metadata), which
// no public registry serves: a key for an element (by the names of the element path), compared by value.
package oracle.bali.xml.metadata;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

public final class ImmutableXmlKey implements XmlKey
{
  ImmutableXmlKey(String namespace, List<QualifiedName> path)
  {
    mNamespace = namespace;
    mPath = path;
  }

  /** The key of the element {namespace}localName, with no attribute. */
  public static XmlKey createElementKey(String namespace, String localName)
  {
    return new ImmutableXmlKey(namespace,
                               Collections.singletonList(QualifiedName.getQualifiedName(namespace, localName)));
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
    return obj instanceof ImmutableXmlKey && mPath.equals(((ImmutableXmlKey)obj).mPath);
  }

  @Override
  public int hashCode()
  {
    return mPath.hashCode();
  }

  private final String mNamespace;
  private final List<QualifiedName> mPath;
}

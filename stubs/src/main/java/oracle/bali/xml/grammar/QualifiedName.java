// Stand-in for the XML grammar framework's qualified name (oracle.bali.xml.grammar), which no
// public registry serves: a namespace and a local name, compared by value.
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName
{
  private QualifiedName(String namespace, String name)
  {
    mNamespace = namespace;
    mName = name;
  }

  public static QualifiedName getQualifiedName(String namespace, String name)
  {
    return new QualifiedName(namespace, name);
  }

  public String getNamespace()
  {
    return mNamespace;
  }

  public String getName()
  {
    return mName;
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof QualifiedName && Objects.equals(mNamespace, ((QualifiedName)obj).mNamespace) &&
      mName.equals(((QualifiedName)obj).mName);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(mNamespace, mName);
  }

  @Override
  public String toString()
  {
    return mNamespace == null ? mName : "{" + mNamespace + "}" + mName;
  }

  private final String mNamespace;
  private final String mName;
}

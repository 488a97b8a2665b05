package oracle.mds.internal.type.annotation;

import oracle.bali.xml.grammar.QualifiedName;

/**
 * The annotations of a type that the library reads, each a metadata item in the MDS namespace.
 */
public enum AnnotationPropertyName
{
  CUST_OPTIMIZATION_HINTS("custOptimizationHints");

  private AnnotationPropertyName(String name)
  {
    mQualifiedName = QualifiedName.getQualifiedName("http://xmlns.oracle.com/mds", name);
  }

  public QualifiedName getQualifiedName()
  {
    return mQualifiedName;
  }

  private final QualifiedName mQualifiedName;
}

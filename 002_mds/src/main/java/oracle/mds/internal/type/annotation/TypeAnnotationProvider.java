package oracle.mds.internal.type.annotation;

import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.type.TypeManager;

/**
 * Reads the annotations of the types of a type manager from their metadata.
 */
public final class TypeAnnotationProvider
{
  private TypeAnnotationProvider(TypeManager typeManager)
  {
    mTypeManager = typeManager;
  }

  /** The provider of the type manager; it holds no state of its own. */
  public static TypeAnnotationProvider getOrCreateInstance(TypeManager typeManager)
  {
    return new TypeAnnotationProvider(typeManager);
  }

  /** The value of the annotation for the element or attribute of the key, or null. */
  public Object getAnnotationValue(XmlKey key, AnnotationPropertyName name)
  {
    return mTypeManager.getMetadataProvider().getMetadataItem(key, name.getQualifiedName());
  }

  private final TypeManager mTypeManager;
}

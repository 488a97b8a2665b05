package oracle.mds.core;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * @product MDS
 *
 * A metadata object of an MDS instance: its reference and its type, the qualified name of its
 * root element.
 */
public class MetadataObject
{
  public MetadataObject(MDSInstance instance, MOReference reference, QName typeName)
  {
    mInstance = instance;
    mReference = reference;
    mTypeName = typeName;
  }

  /**
   * @param document the object's document, with the customizations of the layers in force applied
   */
  public MetadataObject(MDSInstance instance, MOReference reference, QName typeName, Document document)
  {
    this(instance, reference, typeName);
    mDocument = document;
  }

  public MDSInstance getMDSInstance()
  {
    return mInstance;
  }

  public MOReference getReference()
  {
    return mReference;
  }

  public QName getTypeName()
  {
    return mTypeName;
  }

  /** The object's document as loaded, customized; null for an object made without one. */
  public Document getDocument()
  {
    return mDocument;
  }

  private final MDSInstance mInstance;
  private final MOReference mReference;
  private final QName mTypeName;
  private Document mDocument;
}

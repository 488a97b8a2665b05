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
  /**
   * @param document the object's document, with the customizations of the layers in force
   *        applied; may be null
   */
  public MetadataObject(MDSInstance instance, MOReference reference, QName typeName, Document document)
  {
    mInstance = instance;
    mReference = reference;
    mTypeName = typeName;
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
  private final Document mDocument;
}

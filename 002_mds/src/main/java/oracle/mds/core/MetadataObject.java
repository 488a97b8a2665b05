package oracle.mds.core;

import javax.xml.namespace.QName;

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

  private final MDSInstance mInstance;
  private final MOReference mReference;
  private final QName mTypeName;
}

package oracle.mds.type;

import oracle.bali.xml.metadata.MetadataProvider;

/**
 * @product MDS
 *
 * The types of an MDS instance: the metadata their grammars give per element and attribute.
 */
public class TypeManager
{
  public MetadataProvider getMetadataProvider()
  {
    return mMetadataProvider;
  }

  private final MetadataProvider mMetadataProvider = new MetadataProvider();
}

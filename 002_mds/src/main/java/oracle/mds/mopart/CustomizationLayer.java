package oracle.mds.mopart;

/**
 * @product MDS
 *
 * A customization layer in force for a metadata object: a layer name and its value.
 */
public interface CustomizationLayer
{
  String getLayerName();

  String getLayerValue();
}

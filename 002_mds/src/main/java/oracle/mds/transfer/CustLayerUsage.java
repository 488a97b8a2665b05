package oracle.mds.transfer;

import java.util.List;

/**
 * @product MDS
 *
 * A customization layer and the values of it in use.
 */
public class CustLayerUsage
{
  public CustLayerUsage(String layerName, List<String> values)
  {
    mLayerName = layerName;
    mValues = values;
  }

  public String getLayerName()
  {
    return mLayerName;
  }

  public List<String> getValues()
  {
    return mValues;
  }

  private final String mLayerName;
  private final List<String> mValues;
}

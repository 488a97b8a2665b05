package oracle.mds.query;

import java.util.List;

/**
 * @product MDS
 *
 * Selects the customizations of one layer for a {@link CustQuery}: all its values, or the
 * given ones. The layer name and values are patterns if any holds "%", "_" or "\".
 */
public class CustLayerFilter
{
  /**
   * @param layerValues the values; null for all values of the layer
   */
  public CustLayerFilter(String layerName, List<String> layerValues)
  {
    mLayerName = layerName;
    mLayerValues = layerValues;
  }

  public String getLayerName()
  {
    return mLayerName;
  }

  public List<String> getLayerValues()
  {
    return mLayerValues;
  }

  public boolean hasPatterns()
  {
    if (isPattern(mLayerName))
      return true;
    if (mLayerValues != null)
    {
      for (String value : mLayerValues)
      {
        if (isPattern(value))
          return true;
      }
    }
    return false;
  }

  private static boolean isPattern(String s)
  {
    return s != null && (s.contains("%") || s.contains("_") || s.contains("\\"));
  }

  private final String mLayerName;
  private final List<String> mLayerValues;
}

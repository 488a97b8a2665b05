package oracle.mds.query;

import java.util.Iterator;

/**
 * @product MDS
 *
 * A query for the customization documents of metadata objects, by layer name and value.
 */
public interface CustQuery extends Query
{
  Iterator<CustResult> execute();

  void close();

  void setCondition(Condition cond);

  String getLayerName();

  void setLayerName(String layerName);

  String getLayerValue();

  void setLayerValue(String layerValue);

  CustLayerFilter[] getCustLayerFilters();

  void setCustLayerFilters(CustLayerFilter... layers);
}

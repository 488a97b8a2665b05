package oracle.mds.query;

import oracle.mds.naming.MOName;
import oracle.mds.transfer.CustLayerUsage;

/**
 * @product MDS
 *
 * A customization document found by a {@link CustQuery}.
 */
public interface CustResult extends QueryResult
{
  CustLayerUsage getCustLayerUsage();

  String getLayerName();

  String getLayerValue();

  /** The customized metadata object, or null. */
  MOName getMOName();

  /** The sandbox of the document, or null. */
  String getSandboxName();
}

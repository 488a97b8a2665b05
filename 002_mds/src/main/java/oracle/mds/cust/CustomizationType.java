package oracle.mds.cust;

/**
 * @product MDS
 *
 * The kind of customization made to a node in the tip customization layer.
 */
public enum CustomizationType
{
  INSERT,
  MODIFY,
  REMOVE
}

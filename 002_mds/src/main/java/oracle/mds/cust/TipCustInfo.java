package oracle.mds.cust;

/**
 * @product MDS
 *
 * What the tip customization layer did to a node: the kind of customization, and the value
 * before it.
 */
public interface TipCustInfo
{
  CustomizationType getCustomizationType();

  boolean isPreviouslyCustomized();

  String getPreviousValue();
}

package oracle.mds.cust;

/**
 * @product MDS
 *
 * An ordered list of customization classes: the layers of a document, from the most general to
 * the most specific.
 */
public class CustClassList
{
  public CustClassList(CustomizationClass[] custClasses)
  {
    mCustClasses = custClasses.clone();
  }

  public int size()
  {
    return mCustClasses.length;
  }

  public CustomizationClass item(int index)
  {
    return mCustClasses[index];
  }

  private final CustomizationClass[] mCustClasses;
}

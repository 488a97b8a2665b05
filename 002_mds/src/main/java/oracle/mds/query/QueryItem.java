package oracle.mds.query;

/**
 * @product MDS
 *
 * An item of a query, e.g. an attribute: a name in a namespace (which may be null).
 */
public class QueryItem
{
  public QueryItem(String namespace, String itemName)
  {
    mNamespace = namespace;
    mItemName = itemName;
  }

  public String getNamespace()
  {
    return mNamespace;
  }

  public String getItemName()
  {
    return mItemName;
  }

  private final String mNamespace;
  private final String mItemName;
}

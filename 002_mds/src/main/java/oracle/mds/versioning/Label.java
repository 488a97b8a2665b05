package oracle.mds.versioning;

/**
 * @product MDS
 *
 * A label of a metadata store: a named version of its documents. Labels are equal when their
 * names are.
 */
public class Label
{
  public Label(String name)
  {
    mName = name;
  }

  public String getName()
  {
    return mName;
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof Label && mName.equals(((Label)obj).mName);
  }

  @Override
  public int hashCode()
  {
    return mName.hashCode();
  }

  @Override
  public String toString()
  {
    return mName;
  }

  private final String mName;
}

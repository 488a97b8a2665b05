package oracle.mds.core;

/**
 * @product MDS
 *
 * A named instance of the metadata library.
 */
public class MDSInstance
{
  public MDSInstance(String name)
  {
    mName = name;
  }

  public String getName()
  {
    return mName;
  }

  private final String mName;
}

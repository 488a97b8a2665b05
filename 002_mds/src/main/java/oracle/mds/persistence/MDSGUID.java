package oracle.mds.persistence;

/**
 * @product MDS
 *
 * The globally unique id of a document; equal by value.
 */
public final class MDSGUID
{
  public MDSGUID(String guid)
  {
    mGuid = guid;
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof MDSGUID && mGuid.equals(((MDSGUID)obj).mGuid);
  }

  @Override
  public int hashCode()
  {
    return mGuid.hashCode();
  }

  @Override
  public String toString()
  {
    return mGuid;
  }

  private final String mGuid;
}

package oracle.mds.naming;

/**
 * @product MDS
 *
 * A reference to a node inside a document, by its id or path.
 */
public final class LocalReference
{
  private LocalReference(String ref)
  {
    mRef = ref;
  }

  public static LocalReference createLocalReference(String ref)
    throws ReferenceException
  {
    return new LocalReference(ref);
  }

  @Override
  public String toString()
  {
    return mRef;
  }

  private final String mRef;
}

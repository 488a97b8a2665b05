package oracle.mds.naming;

/**
 * @product MDS
 *
 * Name of the document of a metadata object.
 */
public class MOName extends DocumentName
{
  MOName(String packageName, String name)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    super(packageName, name);
  }

  /**
   * Creates the name of a metadata object from its absolute name, as
   * {@link DocumentName#create(String)} does.
   */
  public static MOName create(String absName)
    throws InvalidReferenceException
  {
    try
    {
      String[] parts = splitAbsRef(absName, true);
      return new MOName(parts[0], parts[1]);
    }
    catch (InvalidReferenceTypeException e)
    {
      throw new InvalidReferenceException(e);
    }
  }
}

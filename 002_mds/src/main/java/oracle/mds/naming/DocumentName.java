package oracle.mds.naming;

/**
 * @product MDS
 *
 * Name of a document of the repository, e.g. "/a/b/x.xml" or a customization document
 * "/a/b/mdssys/cust/site/s1/x.xml.xml".
 */
public class DocumentName extends ResourceName
{
  DocumentName(String packageName, String name)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    super(packageName, name);
  }

  /**
   * Creates the name of a document from its absolute name.
   *
   * @param absName absolute name, e.g. "/a/b/x.xml"
   * @throws InvalidReferenceException if the name is not a valid absolute document name; a
   *         reference of the wrong kind gives one with the key of that failure
   * @throws InvalidReferenceTypeException declared for callers that catch both kinds
   */
  public static DocumentName create(String absName)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    try
    {
      String[] parts = splitAbsRef(absName, true);
      return new DocumentName(parts[0], parts[1]);
    }
    catch (InvalidReferenceTypeException e)
    {
      throw new InvalidReferenceException(e);
    }
  }

  /**
   * Creates the name of the document <code>name</code> in the package <code>pkg</code>.
   */
  public static DocumentName create(PackageName pkg, String name)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    return new DocumentName(pkg.getAbsoluteName(), name);
  }
}

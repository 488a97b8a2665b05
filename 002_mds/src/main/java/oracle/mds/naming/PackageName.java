package oracle.mds.naming;

/**
 * @product MDS
 *
 * Name of a package (folder) of the repository, e.g. "/a/b"; the root package is "/".
 */
public class PackageName extends ResourceName
{
  PackageName(String packageName, String name, boolean validate)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    super(packageName, name, validate);
  }

  /**
   * The package of the given absolute name, which is taken as valid.
   */
  static PackageName createPackageNameInternal(String absPkg)
  {
    try
    {
      String[] parts = splitAbsRef(absPkg, false);
      return new PackageName(parts[0], parts[1], false);
    }
    catch (ReferenceException e)
    {
      throw new IllegalArgumentException(absPkg, e);
    }
  }

  @Override
  public boolean isPackageName()
  {
    return true;
  }
}

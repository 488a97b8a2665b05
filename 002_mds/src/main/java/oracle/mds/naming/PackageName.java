package oracle.mds.naming;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.MDSConstants;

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
   * Creates the name of a package from its absolute name, e.g. "/a/b" ("/a/b/" is the same).
   */
  public static PackageName createPackageName(String absPkg)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    String[] parts = splitAbsRef(absPkg, false);
    if (absPkg.charAt(0) != MDSConstants.PATH_SEPARATOR_CHAR)
      throw new InvalidReferenceTypeException(absPkg, MDSExceptionKey.RELATIVEREF_UNEXPECTED, absPkg, null, null);
    // the whole path is checked as a package: a folder after /mdssys/ need not begin like an identifier
    validatePackageName(absPkg);
    return new PackageName(parts[0], parts[1], false);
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

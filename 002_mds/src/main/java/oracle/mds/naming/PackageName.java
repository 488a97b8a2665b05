package oracle.mds.naming;

import oracle.mds.internal.util.StringUtil;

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
   * Creates the name of a package from its absolute name, e.g. "/a/b" or the root "/".
   *
   * @throws ReferenceException if the name is not a valid absolute package name
   */
  public static PackageName createPackageName(String absPkg)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    if ("/".equals(absPkg))
      return createPackageNameInternal(absPkg);
    String[] parts = splitAbsRef(StringUtil.stripTrailingPackageSeparator(absPkg), false);
    return new PackageName(parts[0], parts[1], true);
  }

  /**
   * Creates the name of the package <code>name</code> in the package <code>parent</code>.
   */
  public static PackageName createPackageName(PackageName parent, String name)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    return new PackageName(parent.getAbsoluteName(), name, true);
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

  /**
   * The last part of a package name is not a resource, so it need not begin like a Java
   * identifier (e.g. a customization layer value "1").
   */
  @Override
  void validateNameParts(String packageName, String name, boolean lastNameIsResource)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    validateResourceName(packageName, name, true, false);
  }

  @Override
  public boolean isPackageName()
  {
    return true;
  }
}

package oracle.mds.naming;

import java.io.Serializable;
import java.util.StringTokenizer;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.MDSConstants;
import oracle.mds.internal.util.NamingUtil;
import oracle.mds.internal.util.StringUtil;

/**
 * Name of a repository resource, split into a package and a local name. Its type bits are derived
 * lazily from the /mdssys/ segments of the absolute name.
 */
public class ResourceName
  implements Serializable
{
  private static final String DOUBLE_SEPARATOR = "//";

  /**
   * Resource type constant for MO_RES - a repository resource.
   */
  static final int MO_RES = 1;

  /**
   * Resource type constant for SPECIAL_RES - MDS internal document.
   */
  static final int SPECIAL_RES = 1 << 1;

  /**
   * Resource type constant for CUSTOMIZATION_RES - customization
   * document.
   */
  static final int  CUSTOMIZATION_RES = 1 << 2;

  /**
   * Resource type constant for TRANSLATION_RES - translation
   * document.
   */
  static final int  TRANSLATION_RES = 1 << 3;

  // Either customization or translation has to be set
  /**
   * Resource type constant for CUST_TRANSLATION_RES -
   * customization on a translation.
   */
  static final int  CUST_TRANSLATION_RES = 1 << 4;

  /**
   * Resource type constant for METAMETADATA_RES - MDX document.
   */
  static final int  METAMETADATA_RES = 1 << 5;

  /**
   * Resource type constant for SANDBOX_RES - sand box document.
   */
  static final int SANDBOX_RES = 1 << 6;

  private String mAbsoluteName;
  private String mLocalName;
  private String mPackageName;// package name is the portion of absolute name w/o local name and trailing /
                              // e.g. for /a/b/c/x, mPackageName=/a/b/c  mLocalName=x
  private int    mResourceType; // bit pattern. a mo may have more than one properties

  // Package object corresponding to mPackageName
  private PackageName mPackage;


  // Constructors
  ResourceName(
    String packageName, String name)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    // Validates the parts by default.
    this(packageName, name, true);
  }

  ResourceName(
    String packageName, String name, boolean validate)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    if (validate)
      // Mark true for resources
      validateNameParts(packageName, name, true);

    mPackageName =
      StringUtil.stripTrailingPackageSeparator(packageName);

    mLocalName = name;

    // With no local name, the absolute name is just the package name.
    if (StringUtil.isEmptyOrNull(name))
    {
      mAbsoluteName = mPackageName;
    }
    else
    {
      // We must call this method instead of simply having getAbsoluteName() return
      // mPackageName + mLocalName to handle the case where the caller has passed a
      // name which contains internal ../ path portions
      mAbsoluteName = NamingUtil.getAbsoluteName(packageName, name);

      // The package name could contain /../ or /./, so the resolved absolute name is split
      // again at its last separator.
      int packageNameLen = mAbsoluteName.lastIndexOf(MDSConstants.PATH_SEPARATOR_CHAR);
      if (packageNameLen >= 0)
      {
        mPackageName = mAbsoluteName.substring(0, Math.max(packageNameLen, 1));
        mLocalName = mAbsoluteName.substring(packageNameLen+1);
      }
    }
  }



  // PUBLIC methods 
  
  /**
   * Return the absolute name of this resource.  
   * @return absolute path of the resource   
   */
  public String getAbsoluteName()
  {
    return mAbsoluteName;
  }

  /**
   * Built on first request and reused. Synchronized so concurrent callers get the same instance.
   */
  public synchronized PackageName getPackage()
  {
    if (mPackage == null)
      mPackage = PackageName.createPackageNameInternal(mPackageName);
    return mPackage;
  }

  public String getPackageName()
  {
    // Absolute path for only the package.
    return mPackageName;
  }

  public String getLocalName()
  {
    // Relative path of the resource from the package.
    return mLocalName;
  }

  public boolean isCustomizationName()
  {
    return (getResourceType() & CUSTOMIZATION_RES) == CUSTOMIZATION_RES;
  }

  public boolean isCustTranslationName()
  {
    return (getResourceType() & CUST_TRANSLATION_RES) == CUST_TRANSLATION_RES;
  }

  public boolean isMDXName()
  {
    return (getResourceType() & METAMETADATA_RES) == METAMETADATA_RES;
  }

  public boolean isPackageName()
  {
    return false;
  }

  public boolean isSandboxName()
  {
    return (getResourceType() & SANDBOX_RES) == SANDBOX_RES;
  }

  /**
   * Special names are ones that contain an /mdssys/ directory (case-insensitive),
   * i.e. MDS internal documents.
   *
   * @return boolean
   */
  public boolean isSpecialName()
  {
    return (getResourceType() & SPECIAL_RES) == SPECIAL_RES;
  }

  public boolean isTranslationName()
  {
    return (getResourceType() & TRANSLATION_RES) == TRANSLATION_RES;
  }


  public String toString()
  {
    return getAbsoluteName();
  }

  /**
   * Names are equal when both are package names or both are not, with the same absolute name.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof ResourceName))
      return false;
    ResourceName other = (ResourceName)obj;
    return isPackageName() == other.isPackageName() &&
      String.valueOf(mAbsoluteName).equals(String.valueOf(other.mAbsoluteName));
  }

  @Override
  public int hashCode()
  {
    return String.valueOf(mAbsoluteName).hashCode();
  }


  // NON-PUBLIC methods 

  synchronized int getResourceType()
  {
    // 0 means not yet computed. A computed type always has MO_RES or SPECIAL_RES set, so it is
    // computed only once.
    if (mResourceType == 0)
    {
      mResourceType = getResourceType(getAbsoluteName());
    }
    return mResourceType;
  }

  void validateNameParts(String packageName, String name, boolean lastNameIsResource)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    validateResourceName(packageName, name, true, lastNameIsResource);
  }


  // STATIC methods 

  /**
   * Given an absolute name like "/a/b/c", split it into the package
   * name "/a/b" and the name "c".  In some places such as the
   * connection, a package name like "/a/b/" is allowed by itself
   * in which case there is no resource name ("c").  This is handled
   * by the requireName parameter.
   * @param absName the absolute name to split
   * @param requireName enforce strictly that a name follows the last
   *        separator
   * @return array with two elements { pkgname, name }.
   */
  static String[] splitAbsRef(String absName, boolean requireName)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    if (StringUtil.isEmptyOrNull(absName))
    {
      InvalidReferenceException exception =
        new InvalidReferenceException(absName, MDSExceptionKey.EMPTY_REFERENCE);
      throw exception;
    }

    int endIndex = absName.lastIndexOf(MDSConstants.PATH_SEPARATOR_CHAR);
    // With requireName, "/a/b/" is rejected. Without it, the name splits into package "/a/b" and
    // an empty name.
    if (requireName && endIndex == absName.length()-1)
    {
      // Trailing slash is not allowed here - something missing on end
      InvalidReferenceException exception =
        new InvalidReferenceException(absName, MDSExceptionKey.LOCAL_NAME_MISSING, absName, null, null);
      throw exception;
    }

    // '#' marks an element reference, which a resource name may not contain.
    int indexOfElementSeparator = absName.indexOf("#");

    if (indexOfElementSeparator != -1)
    {
      // An element separator is not allowed here
      InvalidReferenceTypeException exception =
        new InvalidReferenceTypeException(absName, MDSExceptionKey.LOCALREF_UNEXPECTED, absName, null, null);
      throw exception;
    }

    String packageName = null;
    String name = null;
    
    if (endIndex == -1)
    {
      // No separator at all (e.g. foo).
      packageName = null;
      name = absName;
    }
    else
    {
      int previousIndex = endIndex-1;
      // "/foo" gives package "/" and name "foo", and "../x" gives package "../" and name "x".
      // "/a/b/c" gives "/a/b" and "c". Since && binds tighter than ||, endIndex 0 alone is enough.
      if (endIndex == 0 || previousIndex >= 0 && absName.charAt(previousIndex) == '.')
      {
        // "/foo" on the root namespace, or a separator preceded by '.'; keep the separator.
        packageName = absName.substring(0, endIndex+1);
      }
      else
        packageName = absName.substring(0, endIndex);

      name  = absName.substring(endIndex+1);
    }

    return new String [] { packageName, name };
  }

  // Check for valid package name syntax.
  static void validatePackageName(String packageName)
    throws InvalidReferenceException
  {
    validatePackageName(packageName, null);
  }

  static void validatePackageName(String packageName, String name)
    throws InvalidReferenceException
  {
    if (StringUtil.isEmptyOrNull(packageName))
    {
      throw new InvalidReferenceException(packageName, MDSExceptionKey.EMPTY_REFERENCE);
    }

    /* The packageName passed in could be a relative path most of the time.
       e.g. ../../../myTable
       So we need to get rid of the relative portion of the path before doing
       the validation. */

    NamingUtil.getGoBackSteps(packageName);
    String pkgName = NamingUtil.getPathPortionFromRelativePath(packageName);
    String pkgNameForCharTest = null;

    // Adding a leading and trailing '/' lets the "/mdssys/" search match that segment at either
    // end, e.g. "a/mdssys" becomes "/a/mdssys/".
    if (!pkgName.startsWith("/"))
      pkgNameForCharTest = "/"+pkgName;
    else
      pkgNameForCharTest = pkgName;
    if (!pkgNameForCharTest.endsWith("/"))
      pkgNameForCharTest = pkgNameForCharTest + "/";

    // The check runs on the path with relative steps removed, but the error reports the full name.
    if (pkgName.indexOf(DOUBLE_SEPARATOR) != -1)
      throw
        new InvalidReferenceException
        (packageName,
         MDSExceptionKey.SPECIFIC_INVALID_CHARACTER,
         NamingUtil.getAbsoluteName(packageName, name), "/", null);
    // The lowercase search makes "/MDSsys/" count as special too.
    int indexOfMDS = (pkgNameForCharTest.toLowerCase()).indexOf("/mdssys/");


    String firstPart = null;
    String secondPart = null;
    boolean containsSpecialDocument = false;
  
	if (indexOfMDS == -1)
	{
      firstPart = pkgNameForCharTest;
	}
    else
    {
      // pkgNameForCharTest contains /mdssys/ or /MDSsys/ etc.
      // Need to break it into 2 parts.
	  containsSpecialDocument = true;
      // "/a/mdssys/cust/" gives firstPart "/a/" and secondPart "/cust/". The mdssys segment itself
      // is checked by neither loop.
      firstPart = pkgNameForCharTest.substring(0, indexOfMDS+1);
      secondPart =
        pkgNameForCharTest.substring(indexOfMDS + "/mdssys/".length() - 1);
	}

    StringTokenizer firstPartTokenizer = new StringTokenizer(firstPart, "/", false);
    while (firstPartTokenizer.hasMoreTokens())
    {
       String str = firstPartTokenizer.nextToken();
       // validateOrEncode throws exception if str is invalid
       NamingUtil.validateOrEncode(str, packageName, name, true, false);
    }

    // The part from /mdssys/ on is validated without the Java identifier start check
    if (secondPart != null)
    {
      StringTokenizer secondPartTokenizer = new StringTokenizer(secondPart, "/", false);
      while (secondPartTokenizer.hasMoreTokens())
      {
         String str = secondPartTokenizer.nextToken();
         // validateOrEncode throws exception if str is invalid
         NamingUtil.validateOrEncode(str, packageName, name, false, false);
      }
    }

    //Now valildate for cust/trans/packages
    if (!containsSpecialDocument)
      return;

    validateCustTrans(pkgNameForCharTest);
  }

  static void validateCustTrans(String packageName)
    throws InvalidReferenceException
  {
      // Matching here is case-sensitive. It rejects a customization nested below a translation,
      // e.g. "/a/mdssys/trans/x/mdssys/cust/".
      int indexOfTranslations = packageName.indexOf("/mdssys/trans/");
      if (indexOfTranslations != -1) // means that /mdssys/ is present
      {
         int indexOfCust = packageName.indexOf("/mdssys/cust/");
         if (indexOfCust != -1)
         {
           if(indexOfCust > indexOfTranslations)
             throw new InvalidReferenceException(packageName, MDSExceptionKey.CUST_TRANS_RES_PATH_ERROR, packageName, null, null);
         }
      }
  }

  // check for valid document name syntax
  /**
   *
   * @param packageName the portion of path w/o name
   * @param name the document name, e.g. book.customizer, book
   */
  static void validateName(String packageName, String name, boolean isResource)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {    
    // A missing name with no package gives EMPTY_REFERENCE. With a package, it gives
    // EMPTY_LOCALNAME_UNDER_PARENT naming the parent path.
    if (StringUtil.isEmptyOrNull(name))
    {
      if (StringUtil.isEmptyOrNull(packageName))
      {
        throw new InvalidReferenceException(name, MDSExceptionKey.EMPTY_REFERENCE);
      }

      throw new InvalidReferenceException(name, MDSExceptionKey.EMPTY_LOCALNAME_UNDER_PARENT, NamingUtil.getAbsoluteName(packageName, name), null, null); 
    }

    int indexOfElementSeparator = name.indexOf("#");

    if (indexOfElementSeparator != -1)
    {
      throw new InvalidReferenceTypeException(name, MDSExceptionKey.LOCALREF_UNEXPECTED, NamingUtil.getAbsoluteName(packageName, name), null, null);
    }

    // validateOrEncode throws exception if str is invalid
    NamingUtil.validateOrEncode(name, packageName, name, isResource, false);
  }

  /**
   * Validates packageName (portion of path w/o name)
   * and document name.
   *
   * @param packageName if the absolute path is /C:/p2/xx, then packageName == /C:/p2/
   *                    (NOT /p2/)
   * @param name name
   */
  static void validateResourceName(
    String packageName, String name, boolean validateRefType,
    boolean isResource)
    throws InvalidReferenceException, InvalidReferenceTypeException
  {
    boolean pkgNameEmpty = StringUtil.isEmptyOrNull(packageName);

    if (validateRefType)
    {
      // With validateRefType, a name needs a package and the package must start with the
      // separator, so relative references are refused.
      if (pkgNameEmpty && !StringUtil.isEmptyOrNull(name))
      {
        throw new InvalidReferenceTypeException(packageName, MDSExceptionKey.RELATIVEREF_UNEXPECTED, name, null, null); 
      }

      if (!pkgNameEmpty && packageName.charAt(0) != MDSConstants.PATH_SEPARATOR_CHAR)
      {
        throw new InvalidReferenceTypeException(packageName, MDSExceptionKey.RELATIVEREF_UNEXPECTED, NamingUtil.getAbsoluteName(packageName, name), null, null); 
      }
    }

    // The package is checked only when present, but the name is always checked.
    if (!pkgNameEmpty)
      validatePackageName(packageName, name);

    validateName(packageName, name, isResource);
  }

  
  // STATIC METHODS
  
  static int getResourceType(String absoluteResName)
  {
    int resType = 0; // resource

    // local copy of absoluteResName, to ensure a / at the end
    String absName = null;

    // The trailing '/' lets a name ending in a marker segment, e.g. "/a/mdssys", match "/mdssys/".
    // Lowercasing makes every check below case-insensitive.
    if (!absoluteResName.endsWith("/"))
    {
      absName = absoluteResName+"/";
    }
    else
    {
      absName = absoluteResName;
    }
      
    absName = absName.toLowerCase();

    int indexOfMdsSys = absName.indexOf("/mdssys/");
    if (indexOfMdsSys != -1)
    {
      
	  resType |= SPECIAL_RES;
	  int indexOfTransRes = absName.indexOf("/mdssys/trans/");
	  if (indexOfTransRes != -1)
	  {
	    resType |= TRANSLATION_RES;
	  }

	  int indexOfCustRes = absName.indexOf("/mdssys/cust/");
	  if (indexOfCustRes != -1)
	  {
	    // "/a/mdssys/cust/x/mdssys/trans/" is a translation of a customization and gets
	    // CUST_TRANSLATION_RES. With trans before cust, only TRANSLATION_RES is set, never
	    // CUSTOMIZATION_RES.
	    if ((resType & TRANSLATION_RES) == TRANSLATION_RES)
	    {
	      if (indexOfTransRes > indexOfCustRes)//i.e a translation below a customization
	      {
	        resType |= CUST_TRANSLATION_RES;
	      }
	    }
	    else
	    {
	      resType |= CUSTOMIZATION_RES;
	    }
	  }
	  else
	  {
	    // MDX is only considered when no cust segment is present.
	    int indexOfMDXRes = absName.indexOf("/mdssys/mdx/");//mdx
	    if (indexOfMDXRes != -1)
	    {
	      resType |= METAMETADATA_RES;
	    }
	  }

	  // The sandbox bit combines with any of the bits above.
	  int indexOfSandbox = absName.indexOf("/mdssys/sandbox/");
	  if (indexOfSandbox != -1)
	  {
	    resType |= SANDBOX_RES;
	  }
	  return resType;
    }
    
    // Only names without /mdssys/ are MO_RES; special names never carry it.
    resType |= MO_RES;
    return resType;
  }

  
}

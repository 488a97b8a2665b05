package oracle.mds.internal.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.naming.ResourceName;
import oracle.mds.query.Condition;
import oracle.mds.query.NameCondition;

/**
 * Implementation of the {@link NameCondition} interface.
 */
public class NameConditionImpl extends ConditionImpl implements NameCondition
{
  /** The normalized package path. */
  private String mPackagePath;
  /** The document pattern or name. */
  private String mDocumentName;
  /** The recursion indicator. */
  private boolean mRecursive;
  /** Pattern for matching the document name or pattern. */
  private Pattern mDocPattern;
  /** The resource names or patterns */
  private String[] mNames;
  /** Patterns for matching any of the names or patterns. */
  private Pattern[] mNamePatterns;
  /** The corresponding restriction on the namespace. */
  private NamespaceRestriction mNamespaceRestriction;
  // The "heuristic selectivity score".
  private int mScore;
  /** Packages and all sub-packages to be excluded */
  private List<String> mExcludedPackages;
  /**
   * Indicator of whether the original pattern contained SQL wildcard characters
   * other than escaped ones.
   */
  private boolean mHasPatterns;
  /**
   * Indicator of whether all document types should be processed by the query.
   */
  private boolean mAllDocumentType;
  /** Indicator of whether mNames holds package paths for a document name pattern */
  private boolean mNameInPackages;

  /** The score increment for restricting a query to a single namespace. */
  private static final int RESTRICTION_INCREMENT = 5;
  /** The score decrement for specifying at least one wildcard in a package/document name */
  private static final int WILDCARD_DECREMENT = 10;
  /** The score decrement for a recursive query. */
  private static final int RECURSIVE_DECREMENT = 20;
  /** The base score of a name constraint. */
  private static final int HIGH_SCORE = 40;

  /**
   * Constructor taking a name pattern consisting of a package path and a document name.
   *
   * @param packagePath The package path
   * @param documentName The document name
   */
  public NameConditionImpl(
    String packagePath,
    String documentName
  )
  {
    this(packagePath, documentName, false, null);
  }

  /**
   * Constructor taking the components of a name and an indicator.
   *
   * @param packagePath The package path
   * @param documentName The document name
   * @param recursive <code>true</code> for a recursive search
   * @param namespaceRestriction the namespace restriction; may be <code>null</code>
   */
  public NameConditionImpl(
    String packagePath,
    String documentName,
    boolean recursive,
    NamespaceRestriction namespaceRestriction
  )
  {
    if ((packagePath == null) || (documentName == null))
    {
      throw new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
    }

    // The package path must start with "/"; an empty or relative path is rejected.
    if (packagePath.indexOf("/") != 0)
    {
      throw new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
    }
    // Guard against a trailing package separator (not allowed in a "true" package path)
    mPackagePath = StringUtil.stripTrailingPackageSeparator(packagePath);
    mDocumentName = documentName;
    mRecursive = recursive;
    // Wildcards are checked only in the document name. A "%" or "_" in the package path does not
    // set mHasPatterns.
    mNamespaceRestriction = namespaceRestriction;
    // Note whether the document name contains any wildcard characters
    mHasPatterns = mDocumentName.contains("%")|| mDocumentName.contains("_");
    // Compute the "heuristic selectivity" of the name query
    computeScore();
  }

  /**
   * Constructor for querying all documents except those in the given packages.
   * @param exPackages packages to be excluded
   * @param nr the namespace restriction; may be <code>null</code>
   */
  public NameConditionImpl(List<String> exPackages, NamespaceRestriction nr)
  {
    this("/", "%", true, nr);
    // Matches every document recursively from the root. The excluded packages are stored as the
    // caller's list, not a copy.
    mExcludedPackages = exPackages;
  }

  /**
   * Constructor taking one or more document names. The package and name patterns
   * are populated with values chosen to match all documents.
   * @param names document names
   * @throws MDSRuntimeException if no names are provided or any name is <i>null</i>.
  */
  public NameConditionImpl(ResourceName... names)
  {
    mPackagePath = "/";
    mDocumentName = "%";
    mRecursive = true;
    if ((names == null) || (names.length == 0))
    {
      throw new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
    }
    // This score is not derived by computeScore(); it is a fixed value just below HIGH_SCORE (40).
    mScore = 38; // basically high

    // Names from ResourceName objects are compared exactly in testName(), never as patterns.
    mHasPatterns = false;
    // Collect the names' absolute names in a string array
    mNames = new String[names.length];
    for (int i = 0; i < names.length; i++)
    {
      ResourceName rn = names[i];
      if (rn == null)
      {
        throw new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
      } //if
      mNames[i] = rn.getAbsoluteName();
    } //for
  }

  /**
   * Constructor taking one or more absolute name strings as well as possible name patterns.
   * All string names or patterns are stored as specified. They are
   * accessible through the {@link NameConditionImpl#getNames} method.
   * @param names a list of absolute names or patterns
   * @throws MDSRuntimeException if no names are provided or any name is <i>null</i>,
   *         empty or not absolute.
   */
  public NameConditionImpl(String... names)
  {
    mPackagePath = "/";
    mDocumentName = "%";
    mRecursive = true;
    if ((names == null) || (names.length == 0))
    {
      throw
        new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
    }    

    mHasPatterns = false;
    // Exact names score as the ResourceName constructor's; patterns lower it below.
    mScore = 38; // basically high
    mNames = new String[names.length];
    // Check if the names contain any patterns
    for (int i = 0; i < names.length; i++)
    {
      String pat = names[i];
      // In order to check for patterns, there is no reason to translate the
      // absolute name strings into ResourceName objects
      if ((pat == null) || (pat.length() == 0) || (!pat.startsWith("/")))
      {
        throw new MDSRuntimeException(
          MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
      }
      // Look for "%", "_", or "\"
      if (pat.contains("%") || pat.contains("_") || pat.contains("\\"))
      {
        mHasPatterns = true;
      } //if
      mNames[i] = pat;
    } //for
    // If any patterns are found, escape the given name strings
    if (mHasPatterns)
    {
      for (int i = 0; i < names.length; i++)
      {
        mNames[i] = StringUtil.escapeLike(mNames[i], false);
      } //for
      // 40 - 20 - 10 = 10, the score of a recursive wildcard search.
      mScore = HIGH_SCORE - RECURSIVE_DECREMENT - WILDCARD_DECREMENT;
    } //if
  }
  
  /**
   * Constructor taking a document name pattern and a list of package path patterns.
   *
   * @param namePat The document name pattern
   * @param packagePaths The list of package path patterns
   */
  public NameConditionImpl(String namePat, 
                           String[] packagePaths)
  {
    // Here mNames holds package paths, not full names. No score is computed, and mHasPatterns and
    // mRecursive stay false.
    mNameInPackages = true;
    mDocumentName = namePat;
    mNames = packagePaths;
    mPackagePath = "/";
  }

  @Override
  public void accept(ConditionVisitor visitor)
  {
    visitor.visitName(this);
  }

  /**
   * Return the optional namespace restriction that may be associated with this condition.
   *
   * @return a namespace restriction (may be <code>null</code>)
   */
  public NamespaceRestriction getNamespaceRestriction()
  {
    return mNamespaceRestriction;
  }

  /**
   * Get the name condition's package path
   * @return the package path
   */
  public String getPackagePath()
  {
    return mPackagePath;
  }

  /**
   * Get the package path prefixes of the loaded names
   * Consider only the original names or patterns, not any patterns
   * implied by the package path and document name
   * @return the list of normalized package paths
   */
  public List<String> getPackagePrefixes()
  {
    List<String> prefixes = new ArrayList<String>();
    if (mNames != null)
    {
      // Examine each of the constraints separately
      if (mHasPatterns)
      {
        for (String pat : mNames)
        {
          int wildPos = 0;
          // Find the first unescaped wildcard
          for (wildPos = 0; wildPos < pat.length(); wildPos++)
          {
            char c = pat.charAt(wildPos);
            // Skip the character after an escape character
            if (c == '\\')
            {
              wildPos++;
            }
            // Stop at any wildcard
            else if ((c == '%') || (c == '_'))
            {
              break;
            } //if
          } //for
          // Extract the package prefix, including the separator
          String prefix = pat.substring(0, wildPos);
          // Example: "/a/b%/c" stops at the "%", giving "/a/b" and then "/a/". The trailing "/" is
          // kept so that prefixes compare by whole components.
          prefix =
            prefix.substring(0, prefix.lastIndexOf("/") + 1);
          addPrefix(prefixes, prefix);
        } //for
      }
      else
      {
        for (String name : mNames)
        {
          // Without patterns the prefix is the name's parent package including its separator, e.g.
          // "/a/b/doc" gives "/a/b/".
          String prefix = name.substring(0, name.lastIndexOf("/") + 1);
          addPrefix(prefixes, prefix);
        } //for
      } //if
    }
    else
    {
      // Without names, the package path is the only prefix, and it may lack a trailing "/".
      prefixes.add(mPackagePath);
    } //if
    return prefixes;
  }

  /**
   * Obtain the document name pattern from this condition
   * @return the document name pattern
   */
  public String getDocumentName()
  {
    return mDocumentName;
  }

  /** Get a pattern for matching document names against this condition's document name. */
  public Pattern getDocPattern()
  {
    if (mDocPattern == null)
    {
      // Built once and cached. mDocumentName is assigned only in constructors, so the cached
      // pattern stays valid.
      mDocPattern = ConditionUtil.createPattern(mDocumentName, false);
    } //if
    return mDocPattern;
  }

  /**
   * Return the packages to be excluded.
   * @return a list of package paths, or <code>null</code>
   */
  public List<String> getExcludedPackages()
  {
    return mExcludedPackages;
  }

  /**
   * Obtain a list of patterns for matching the generated absolute document names
   * @return the pattern array
   */
  public Pattern[] getNamePatterns()
  {
    if (mNamePatterns == null)
    {
      // Initialize patterns from resource names or patterns
      mNamePatterns = new Pattern[mNames.length];
      // mNames must be set before this is called; testName() calls it only in that case.
      for (int i = 0; i < mNames.length; i++)
      {
        mNamePatterns[i] = ConditionUtil.createPattern(mNames[i], false);
      } //for
    } //if
    return mNamePatterns;
  }


  /** 
   * Obtain the names or patterns of the documents to be returned by the query.
   * @return an iterator over the names or patterns, or <code>null</code> if there are none
   */
  public Iterator<String> getNames()
  {
    // Each call returns a fresh iterator over the stored array; the names are not copied.
    return mNames == null ? null : new Iterator<String>()
    {
      private int mInd;
      
      public boolean hasNext()
      {
        return (mInd < mNames.length);
      }
      
      public String next()
      {
        return mNames[mInd++];
      }
      
      // An UnsupportedOperationException is thrown to indicate that remove() is not supported.
      public void remove() throws UnsupportedOperationException
      {
        throw new UnsupportedOperationException();
      }
      
    };
  }

  /**
   * Obtain the recursive indicator from this condition
   * @return <code>true</code> if the query is recursive, otherwise <code>false</code>
   */
  public boolean getRecursive()
  {
    return mRecursive;
  }

  /**
   * Get the computed heuristic selectivity score for this condition.
   * @return the selectivity score
   */
  public int getScore()
  {
    return mScore;
  }

  /**
   * Obtain the type of this condition
   * @return a value of the {@link Condition.ConditionType} enumeration
   */
  public ConditionType getConditionType()
  {
    return ConditionType.NAME_CONDITION;
  }

  /**
   * Return whether the resource name or document name pattern specified SQL wildcard 
   * characters.
   * @return <code>true</code> if any wildcard character occurred in a name
   *                           or pattern, otherwise <code>false</code>
   */
  public boolean hasPatterns()
  {
    return mHasPatterns;
  }
  
  /** Check if condition was based on names in packages */
  public boolean isNameInPackages()
  {
    return mNameInPackages;
  }

  /**
   * Control whether all distinct document types should be processed by the query.
   * @param allDocTypes <code>true</code> to process all document types
   */
  public void setAllDocTypes(boolean allDocTypes)
  {
    mAllDocumentType = allDocTypes;
  }
  
  /**
   * Whether all distinct document types should be processed by the query.
   * @return <code>true</code> if the query will process all document types
   */
  public boolean processAllDocTypes()
  {
    return mAllDocumentType;
  }

  /**
   * Test whether an absolute resource name matches this condition.
   * @param absName the absolute name of a resource that may or may not match the pattern
   * @param isDoc a hint indicating whether the given name represents a document or not; if unknown, use <code>true</code>
   * @return <code>true</code> if the given absolute name matches the pattern, otherwise <code>false</code>
   */
  public boolean testName(String absName,
                          boolean isDoc)
  {
    if (mNames == null)
    {
      // Find the last separator in the absolute resource name
      int lastSep = absName.lastIndexOf("/");
      if (lastSep == -1)
      {
        // There is no such separator, so the given name is not an absolute name
        return false;
      } //if
      String docPackage = absName.substring(0, lastSep);
      String docName = absName.substring(lastSep + 1);
      // The root "/" is passed as an empty path so that it compares against a top-level document,
      // whose package part is "". Example: "/doc.xml" gives docPackage "" and docName "doc.xml".
      String slashlessPath = mPackagePath.equals("/") ? "" : mPackagePath;

      if (!ConditionUtil.comparePackagePath(
        slashlessPath, mRecursive, docPackage))
      {
        return false;
      } //if
      // Nothing more to check
      if (!isDoc)
      {
        // When isDoc is false, only the package is checked.
        return true;
      } //if

      // If the document name is explicitly given, there is no pattern
      if (mHasPatterns)
      {
        return getDocPattern().matcher(docName).matches();
      }
      else
      {
        return docName.equals(mDocumentName);
      } //if
    }
    else // name was fully-qualified
    {
      if (mHasPatterns)
      {
        for (Pattern pat : getNamePatterns())
        {
          if (pat.matcher(absName).matches())
          {
            return true;
          }
        } //for
        return false;
      }
      else
      {
        for (String name : mNames)
        {
          if (name.equals(absName))
          {
            return true;
          }
        } //for
        return false;
      } //if
    } //if
  }

  /** Add a new package prefix to the list, if it is not redundant. */
  private void addPrefix(List<String> prefixes,
                         String prefix)
  {
    // Is the new prefix a sub-package of any of those in the list?
    for (Iterator<String> it = prefixes.iterator(); it.hasNext();)
    {
      String pfx = it.next();
      // Trailing separators make startsWith a component-wise test: "/a/" covers "/a/b/" but not
      // "/ab/". A duplicate prefix is dropped here too.
      if (prefix.startsWith(pfx))
      {
        return;
      } // if
      if (pfx.startsWith(prefix))
      {
        // A new, broader prefix removes the narrower ones it covers.
        it.remove();
      } // if
    } // for
    prefixes.add(prefix);
  } // addPrefix

  /** Compute the heuristic selectivity score of a name query. */
  private void computeScore()
  {
    int score = HIGH_SCORE;
    if (mRecursive)
    {
      score -= RECURSIVE_DECREMENT;
    } //if
    // Only "%" lowers the score; "_" does not.
    if (mDocumentName.indexOf("%") >= 0)
    {
      score -= WILDCARD_DECREMENT;
    } //if
    // A longer package path is probably more restrictive
    score += countSlashes(mPackagePath);
    if (mNamespaceRestriction != null)
    {
      score += RESTRICTION_INCREMENT;
    } //if
    // Example: "/a/b" with "%", recursive, no restriction: 40 - 20 - 10 + 2 = 12.
    mScore = score;
  } // computeScore

  /**
   * Count the number of slashes in a string, up to a maximum of 9.
   */
  private int countSlashes(String text)
  {
    int count = 0;
    // Each iteration counts the slash at pos and moves to the next one. "/a/b" gives 2, "" gives
    // 0, and deeper paths stop at 9.
    for (int pos = text.indexOf('/'); pos >= 0 && count < 9; count++)
    {
      pos = text.indexOf('/', pos + 1);
    } //for
    return count;
  } // countSlashes
}

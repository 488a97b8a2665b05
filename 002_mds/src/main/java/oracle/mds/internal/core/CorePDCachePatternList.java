package oracle.mds.internal.core;

import oracle.mds.internal.persistence.PDCachePatternList;
import oracle.mds.naming.DocumentName;

/**
 * This class defines the <code>PDCache</code> patterns for core MDS
 * documents.  It is a base class for <code>SandboxPDCachePatternList</code>,
 * <code>CustPDCachePatternList</code> and <code>SandboxCustPDCachePatternList</code>.
 */
abstract class CorePDCachePatternList implements PDCachePatternList
{
  /**
   * Pattern types.
   */
  protected static enum PatternType  { ANY_SANDBOX_ANY_CUST, ANY_SANDBOX_DOC, ANY_CUST, CUST_LAYER, DOC_NAME }

  /*************************************************************************

                              PDCachePatternList

  *************************************************************************/

  public int getPatternCount()
  {
    // An empty pattern array leaves this at 0, so the length is simply re-read on each call.
    if (mPatternCount == 0)
      mPatternCount = mPatterns.length;
    return mPatternCount;
  }


  /*************************************************************************

                                  Accessors

  *************************************************************************/


  /**
   * Accessor method to get the document name of this <code>CorePDCachePatternList</code>.
   * 
   * @return the document name of this <code>CorePDCachePatternList</code>.
   */
  protected DocumentName getDocumentName()
  {
    return mDocumentName;
  }


  /*************************************************************************

                                    Misc

  *************************************************************************/


  public final Object getPattern(int pIndex)
  {
    PatternType patternType = getPatternType(pIndex);
    // The index picks a type from the constructor's order. Subclasses can override the type-based
    // getPattern to supply the other patterns.
    return getPattern(patternType);
  }

  /**
   * Gets the <code>PDCache</code> pattern for the given pattern type.
   * @param patternType  the pattern type
   * @return  the <code>PDCache</code> pattern for the given pattern type
   */
  protected Object getPattern(PatternType patternType)
  {
    // The base class resolves only DOC_NAME. Every other type gives null unless a subclass
    // overrides this.
    if (patternType == PatternType.DOC_NAME)
      return mDocumentName;

    return null;
  }

  /**
   * Gets the pattern type for the given pattern index.
   * @param pIndex  index of the pattern list.
   * @return  the pattern type
   */
  protected PatternType getPatternType(int pIndex)
  {
    // An index outside 0..getPatternCount()-1 throws ArrayIndexOutOfBoundsException.
    return mPatterns[pIndex];
  }


  /*************************************************************************

                             Initialization-related

  *************************************************************************/


  /**
   * Constructor.
   * Can only be instantiated by subclasses.
   * 
   * @param pDocName name of the MDS document
   */
  protected CorePDCachePatternList(DocumentName pDocName, PatternType... pPatterns)
  {
    mDocumentName = pDocName;
    // The order of the varargs fixes the index order used by getPattern(int).
    mPatterns = pPatterns;
  }

  /**
   * Creates a <code>CorePDCachePatternList</code> object.
   * 
   * @param pDocName document name of interest
   * @return  a <code>CorePDCachePatternList</code> object
   */
  static CorePDCachePatternList create(DocumentName pDocName)
  {
    // The sandbox test runs first, so a name that is both sandbox and customization gets the
    // combined list.
    if (pDocName.isSandboxName())
    {
      if (pDocName.isCustomizationName())
        return new SandboxCustPDCachePatternList(pDocName);
      else
        return new SandboxPDCachePatternList(pDocName);
    }
    else if (pDocName.isCustomizationName())
    {
      return new CustPDCachePatternList(pDocName);
    }
    else
    {
      // Core non-sandbox non-customization documents are not supported.
      return null;
    }
  }

  private PatternType[] mPatterns;
  private int mPatternCount;
  private DocumentName mDocumentName;

  /**
   * A "%" wildcard followed by a slash, for subclasses that build LIKE-style patterns.
   */
  protected static final String LIKE_SLASH = "%/";
  protected static final char[] LIKE_SLASH_CHARS = LIKE_SLASH.toCharArray();

}

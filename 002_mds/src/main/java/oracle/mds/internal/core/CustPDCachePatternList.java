package oracle.mds.internal.core;

import oracle.mds.naming.DocumentName;

/**
 * The cache patterns of a customization document: its customizations in any layer, and in any
 * value of its layer.
 */
class CustPDCachePatternList extends CorePDCachePatternList
{
  CustPDCachePatternList(DocumentName name)
  {
    super(name, PatternType.ANY_CUST, PatternType.CUST_LAYER);
  }

  @Override
  protected Object getPattern(PatternType patternType)
  {
    if (patternType == PatternType.ANY_CUST || patternType == PatternType.CUST_LAYER)
      return custPattern(getDocumentName().getAbsoluteName(), patternType);
    return super.getPattern(patternType);
  }

  /**
   * "/a/mdssys/cust/site/s1/x.xml.xml" becomes "/a/mdssys/cust/%/%/x.xml.xml" for ANY_CUST and
   * "/a/mdssys/cust/site/%/x.xml.xml" for CUST_LAYER.
   */
  static String custPattern(String name, PatternType patternType)
  {
    int layer = name.lastIndexOf(CUST) + CUST.length();
    int value = name.indexOf('/', layer) + 1;
    int local = name.indexOf('/', value) + 1;
    return patternType == PatternType.ANY_CUST ?
      name.substring(0, layer) + LIKE_SLASH + LIKE_SLASH + name.substring(local) :
      name.substring(0, value) + LIKE_SLASH + name.substring(local);
  }

  private static final String CUST = "/mdssys/cust/";
}

package oracle.mds.internal.core;

import oracle.mds.naming.DocumentName;

/**
 * The cache pattern of a sandbox document: the same document in any sandbox.
 */
class SandboxPDCachePatternList extends CorePDCachePatternList
{
  SandboxPDCachePatternList(DocumentName name)
  {
    super(name, PatternType.ANY_SANDBOX_DOC);
  }

  @Override
  protected Object getPattern(PatternType patternType)
  {
    if (patternType == PatternType.ANY_SANDBOX_DOC)
      return anySandbox(getDocumentName().getAbsoluteName());
    return super.getPattern(patternType);
  }

  /** "/mdssys/sandbox/sb1/a/x.xml" becomes "/mdssys/sandbox/%/a/x.xml". */
  static String anySandbox(String name)
  {
    int start = SANDBOX.length();
    return SANDBOX + LIKE_SLASH + name.substring(name.indexOf('/', start) + 1);
  }

  private static final String SANDBOX = "/mdssys/sandbox/";
}

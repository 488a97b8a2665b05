package oracle.mds.internal.core;

import oracle.mds.naming.DocumentName;

/**
 * The cache patterns of a customization document in a sandbox: its customizations in any
 * sandbox, the same document in any sandbox, and its customizations in any layer, or any value
 * of its layer, in its sandbox.
 */
class SandboxCustPDCachePatternList extends CorePDCachePatternList
{
  SandboxCustPDCachePatternList(DocumentName name)
  {
    super(name, PatternType.ANY_SANDBOX_ANY_CUST, PatternType.ANY_SANDBOX_DOC,
          PatternType.ANY_CUST, PatternType.CUST_LAYER);
  }

  @Override
  protected Object getPattern(PatternType patternType)
  {
    String name = getDocumentName().getAbsoluteName();
    switch (patternType)
    {
      case ANY_SANDBOX_ANY_CUST:
        return SandboxPDCachePatternList.anySandbox(
          CustPDCachePatternList.custPattern(name, PatternType.ANY_CUST));
      case ANY_SANDBOX_DOC:
        return SandboxPDCachePatternList.anySandbox(name);
      case ANY_CUST:
      case CUST_LAYER:
        return CustPDCachePatternList.custPattern(name, patternType);
      default:
        return super.getPattern(patternType);
    }
  }
}

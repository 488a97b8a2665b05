package oracle.mds.internal.core;

import oracle.mds.internal.persistence.PDCachePatternList;
import oracle.mds.internal.persistence.PDCacheStrategy;
import oracle.mds.internal.sandbox.SandboxUtils;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.PChange;
import oracle.mds.sandbox.persistence.SandboxPChange;

/**
 * Core implementation of {@link PDCacheStrategy}.
 * 
 * Groups cache content by sandbox name and provides the cache patterns
 * for sandbox and customization documents.
 */
public final class CorePDCacheStrategy implements PDCacheStrategy
{

  /**
   * The method is synchronized, so concurrent first calls create only one instance.
   */
  public static synchronized PDCacheStrategy getOrCreateInstance()
  {
    if (sSingleton == null)
    {
      sSingleton = new CorePDCacheStrategy();
    }
    return sSingleton;
  }

  /*************************************************************************

                                PDCacheStrategy

  *************************************************************************/

  /**
   * Returns the sandbox-based grouping key for a {@link DocumentName}.
   * 
   * @param pDocumentName document name of interest
   * @return sandbox-based grouping key for the specified document name
   */
  public Object getGroupKey(DocumentName pDocumentName)
  {
    // Null and non-sandbox names have no group key.
    if (pDocumentName != null && pDocumentName.isSandboxName())
      return SandboxUtils.getSandboxName(pDocumentName);
    else
      return null;
  }

  /**
   * Returns the sandbox-based grouping key for a string pattern.
   * 
   * @param obj string pattern of interest 
   * @return sandbox-based grouping key for the specified pattern
   */
  public Object getGroupKey(Object obj)
  {
    String sandboxName = null;

    if (null != obj)
    {
      // Any pattern object is read through its toString form.
      sandboxName = SandboxUtils.getSandboxName(obj.toString());

      // the catch-all String '%' has no group key
      if ("%".equals(sandboxName))
      {
        sandboxName = null;
      }
    }

    return sandboxName;
  }  

  /**
   * Returns the sandbox-based grouping key for a {@link PChange}.
   * 
   * @param pChange change of interest
   * @return sandbox-based grouping key for the specified change
   */
  @Override
  public Object getGroupKey(PChange pChange)
  {
    String retVal = null;
    // Only SANDBOX-typed changes have a key. The cast relies on those changes being SandboxPChange
    // instances.
    if (pChange != null && pChange.getChangeType() == PChange.PChangeType.SANDBOX)
    {
      SandboxPChange sandboxEvent = (SandboxPChange) pChange;
      retVal = sandboxEvent.getSandboxName();
    }
    return retVal;
  }

  /**
   * Returns the cache patter list for the specified document name.
   * 
   * @param pDocName  document name
   * @return  the cache pattern list
   */
  public PDCachePatternList getValidPatterns(DocumentName pDocName)
  {

    // Returns null for core documents that are neither sandbox nor customization names.
    return CorePDCachePatternList.create(pDocName);
  }

  /*************************************************************************

                                Internal Methods

   *************************************************************************/

  private CorePDCacheStrategy()
  {

  }

  /**
   * Written only under the class lock in getOrCreateInstance.
   */
  private static PDCacheStrategy sSingleton;

}

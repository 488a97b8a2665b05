package oracle.mds.internal.persistence;

import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.PChange;

/**
 * Groups the entries of the document cache (e.g. by sandbox) and names the patterns a document
 * name may match.
 */
public interface PDCacheStrategy
{
  /** The group of a document, or null. */
  Object getGroupKey(DocumentName name);

  /** The group of a pattern, or null. */
  Object getGroupKey(Object pattern);

  /** The group a store change concerns, or null. */
  Object getGroupKey(PChange change);

  /** The cached patterns a document of this name may match, or null. */
  PDCachePatternList getValidPatterns(DocumentName name);
}

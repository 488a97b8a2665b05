package oracle.mds.internal.persistence;

/**
 * The cache patterns a document name may match.
 */
public interface PDCachePatternList
{
  int getPatternCount();

  Object getPattern(int index);
}

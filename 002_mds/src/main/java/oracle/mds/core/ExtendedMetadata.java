package oracle.mds.core;

import java.util.List;
import java.util.Map;

/**
 * @product MDS
 *
 * The extended metadata (MDX) of a metadata object or one of its nodes: a list of values per
 * predicate.
 */
public class ExtendedMetadata
{
  public ExtendedMetadata(Map<Predicate, List> values)
  {
    mValues = values;
  }

  /** The values of the predicate, or null. */
  public List getValue(Predicate predicate)
  {
    return mValues.get(predicate);
  }

  private final Map<Predicate, List> mValues;
}

package oracle.mds.internal.query;

import oracle.mds.core.Predicate;
import oracle.mds.query.MDXNullCondition;

/**
 * Implementation of {@link MDXNullCondition}: the MDX structure of the predicate is null.
 * No store here evaluates it, so it keeps no more than its kind.
 */
public class MDXNullConditionImpl extends ConditionImpl implements MDXNullCondition
{
  public MDXNullConditionImpl(Predicate predicate)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.MDX_NULL_CONDITION;
  }
}

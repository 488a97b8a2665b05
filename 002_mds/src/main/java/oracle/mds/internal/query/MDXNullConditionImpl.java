package oracle.mds.internal.query;

import oracle.mds.core.Predicate;
import oracle.mds.query.MDXNullCondition;

/**
 * Implementation of {@link MDXNullCondition}: the MDX structure of the predicate is null.
 */
public class MDXNullConditionImpl extends ConditionImpl implements MDXNullCondition
{
  public MDXNullConditionImpl(Predicate predicate)
  {
    mPredicate = predicate;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.MDX_NULL_CONDITION;
  }

  private final Predicate mPredicate;
}

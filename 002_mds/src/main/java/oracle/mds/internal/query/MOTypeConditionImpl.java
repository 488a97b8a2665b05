package oracle.mds.internal.query;

import oracle.mds.query.Condition;
import oracle.mds.query.MOTypeCondition;
import oracle.mds.query.QueryItem;

/**
 * Implementation of {@link MOTypeCondition}: the type of a metadata object, with an optional
 * nested condition tested against the element the item points to. No store here evaluates it,
 * so it keeps no more than its kind.
 */
public class MOTypeConditionImpl extends ConditionImpl implements MOTypeCondition
{
  public MOTypeConditionImpl(QueryItem queryItem)
  {
  }

  public MOTypeConditionImpl(QueryItem queryItem, Condition condition)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.MOTYPE_CONDITION;
  }
}

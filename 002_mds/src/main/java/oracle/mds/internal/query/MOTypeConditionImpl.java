package oracle.mds.internal.query;

import oracle.mds.query.Condition;
import oracle.mds.query.MOTypeCondition;
import oracle.mds.query.QueryItem;

/**
 * Implementation of {@link MOTypeCondition}: the type of a metadata object, with an optional
 * nested condition tested against the element the item points to.
 */
public class MOTypeConditionImpl extends ConditionImpl implements MOTypeCondition
{
  public MOTypeConditionImpl(QueryItem queryItem)
  {
    this(queryItem, null);
  }

  public MOTypeConditionImpl(QueryItem queryItem, Condition condition)
  {
    mQueryItem = queryItem;
    mCondition = condition;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.MOTYPE_CONDITION;
  }

  private final QueryItem mQueryItem;
  private final Condition mCondition;
}

package oracle.mds.internal.query;

import oracle.mds.query.Condition;
import oracle.mds.query.ElementCondition;
import oracle.mds.query.QueryItem;

/**
 * Implementation of {@link ElementCondition}: an element path, with an optional nested
 * condition tested against the element.
 */
public class ElementConditionImpl extends ConditionImpl implements ElementCondition
{
  public ElementConditionImpl(QueryItem queryItem, Condition condition)
  {
    mQueryItem = queryItem;
    mCondition = condition;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.ELEMENT_CONDITION;
  }

  private final QueryItem mQueryItem;
  private final Condition mCondition;
}

package oracle.mds.internal.query;

import oracle.mds.query.AttributeCondition;
import oracle.mds.query.QueryItem;

/**
 * Implementation of {@link AttributeCondition}: an attribute compared with one or more values.
 * No store here evaluates it, so it keeps no more than its kind.
 */
public class AttributeConditionImpl extends ConditionImpl implements AttributeCondition
{
  public AttributeConditionImpl(QueryItem queryItem, String comparator, Number value)
  {
  }

  public AttributeConditionImpl(QueryItem queryItem, String comparator, String value)
  {
  }

  /**
   * @param values one value compared with "=", or the comparator followed by the values
   */
  public AttributeConditionImpl(QueryItem queryItem, String[] values)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.ATTRIBUTE_CONDITION;
  }
}

package oracle.mds.internal.query;

import oracle.mds.query.TextCondition;

/**
 * Implementation of {@link TextCondition}: a text value, with an optional operator such as
 * Contains. No store here evaluates it, so it keeps no more than its kind.
 */
public class TextConditionImpl extends ConditionImpl implements TextCondition
{
  public TextConditionImpl(String value)
  {
  }

  public TextConditionImpl(String operator, String value)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.TEXT_CONDITION;
  }
}

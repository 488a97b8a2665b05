package oracle.mds.internal.query;

import oracle.mds.query.TextCondition;

/**
 * Implementation of {@link TextCondition}: a text value, with an optional operator such as
 * Contains.
 */
public class TextConditionImpl extends ConditionImpl implements TextCondition
{
  public TextConditionImpl(String value)
  {
    this(null, value);
  }

  public TextConditionImpl(String operator, String value)
  {
    mOperator = operator;
    mValue = value;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.TEXT_CONDITION;
  }

  private final String mOperator;
  private final String mValue;
}

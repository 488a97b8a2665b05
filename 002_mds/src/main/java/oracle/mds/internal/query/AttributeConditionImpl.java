package oracle.mds.internal.query;

import java.util.Arrays;
import java.util.List;

import oracle.mds.query.AttributeCondition;
import oracle.mds.query.QueryItem;

/**
 * Implementation of {@link AttributeCondition}: an attribute compared with one or more values.
 * The comparator is one of "=", "&lt;", "&lt;=", "&gt;", "&gt;="; any other becomes "=".
 */
public class AttributeConditionImpl extends ConditionImpl implements AttributeCondition
{
  private static final List<String> COMPARATORS = Arrays.asList("=", "<", "<=", ">", ">=");

  public AttributeConditionImpl(QueryItem queryItem, String comparator, Number value)
  {
    this(queryItem, comparator, new Object[] { value });
  }

  public AttributeConditionImpl(QueryItem queryItem, String comparator, String value)
  {
    this(queryItem, comparator, new Object[] { value });
  }

  /**
   * @param values one value compared with "=", or the comparator followed by the values
   */
  public AttributeConditionImpl(QueryItem queryItem, String[] values)
  {
    this(queryItem, values.length > 1 ? values[0] : "=",
         values.length > 1 ? Arrays.copyOfRange(values, 1, values.length, Object[].class) : values.clone());
  }

  private AttributeConditionImpl(QueryItem queryItem, String comparator, Object[] values)
  {
    mQueryItem = queryItem;
    mComparator = COMPARATORS.contains(comparator) ? comparator : "=";
    mValues = values;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.ATTRIBUTE_CONDITION;
  }

  private final QueryItem mQueryItem;
  private final String mComparator;
  private final Object[] mValues;
}

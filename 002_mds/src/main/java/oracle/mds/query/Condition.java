package oracle.mds.query;

/**
 * @product MDS
 *
 * A condition of a query; made by {@link ConditionFactory}.
 */
public interface Condition
{
  /** The kind of a condition. */
  public enum ConditionType
  {
    NAME_CONDITION, COMPLEX_CONDITION, ATTRIBUTE_CONDITION, ELEMENT_CONDITION,
    REFERENCE_FROM_CONDITION, REFERENCE_TO_CONDITION, MOTYPE_CONDITION, MDX_CONDITION,
    MDX_NULL_CONDITION, TEXT_CONDITION
  }

  ConditionType getConditionType();

  /** The conditions an AND or OR condition combines; null for any other condition. */
  Condition[] getSubconditions();
}

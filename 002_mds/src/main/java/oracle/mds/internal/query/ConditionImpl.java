package oracle.mds.internal.query;

import oracle.mds.query.Condition;

/**
 * Base of the conditions of a query; as such, an AND or OR of subconditions.
 */
public class ConditionImpl implements Condition
{
  ConditionImpl()
  {
  }

  public ConditionImpl(Logical logical, ConditionImpl[] subconditions)
  {
    mLogical = logical;
    mSubconditions = subconditions;
  }

  /**
   * Passes the visitor to each subcondition.
   */
  public void accept(ConditionVisitor visitor)
  {
    if (mSubconditions != null)
    {
      for (ConditionImpl cond : mSubconditions)
        cond.accept(visitor);
    }
  }

  public ConditionType getConditionType()
  {
    return ConditionType.COMPLEX_CONDITION;
  }

  /** How the subconditions combine: AND or OR. */
  public Logical getLogical()
  {
    return mLogical;
  }

  public Condition[] getSubconditions()
  {
    return mSubconditions;
  }

  private Logical mLogical;
  private ConditionImpl[] mSubconditions;
}

package oracle.mds.internal.query;

import java.util.Iterator;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.query.Condition;
import oracle.mds.query.QueryResult;

/**
 * A query listing documents that match name conditions.
 *
 */
public class NameQueryImpl extends QueryImpl
{
  public NameQueryImpl(MDSInstance mdsInstance, Condition condition)
  {
    super(mdsInstance, condition);
    // A null condition is allowed and skips the check. setCondition() checks whatever condition is
    // set later.
    if (condition != null)
      checkCondition(condition);
    setIsListNames(true);
    queryAllDocumentTypes(true);
  }

  public NameQueryImpl(MDSSession mdsSession, Condition condition)
  {
    super(mdsSession, condition);
    if (condition != null)
      checkCondition(condition);
    setIsListNames(true);
    queryAllDocumentTypes(true);
  }

  /**
   * Execute this query to retrieve documents.
   * @return an object implementing the {@link java.util.Iterator} interface to iterate over matching results
   */
  public Iterator<QueryResult> execute()
  {
    return listDocuments();
  }

  /**
   * Set the condition for this query.
   * <p></p>
   * The condition is checked before being passed to {@link QueryImpl#setCondition(Condition)}.
   * @param condition the name constraints
   * @throws IllegalArgumentException if the condition is not a name condition or a complex condition in which all sub-conditions are name conditions
   */
  public void setCondition(Condition condition)
  {
    // The condition is checked before it is stored, so a rejected condition leaves the previous
    // one in place.
    checkCondition(condition);
    super.setCondition(condition);
  }

  /** Ensure that a condition is either a name condition or a complex condition which
   * contains only name conditions.
   * @param cond the condition to be checked
   */
  private void checkCondition(Condition cond)
  {
    Condition.ConditionType type = cond.getConditionType();
    // Complex conditions are checked recursively. Nesting is allowed as long as every leaf is a
    // name condition, and one with no subconditions passes.
    if (type == Condition.ConditionType.COMPLEX_CONDITION)
    {
      // Check all subconditions
      for (Condition subcond : cond.getSubconditions())
      {
        checkCondition(subcond);
      } //for
    }
    else if (type != Condition.ConditionType.NAME_CONDITION)
    {
      // This throws IllegalArgumentException, unlike the MDSRuntimeException used by
      // CustQueryImpl.setCondition().
      throw new IllegalArgumentException();
    } //if
  }
}

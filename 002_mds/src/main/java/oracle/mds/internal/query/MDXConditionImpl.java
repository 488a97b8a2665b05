package oracle.mds.internal.query;

import oracle.mds.core.Predicate;
import oracle.mds.query.MDXCondition;

/**
 * Implementation of {@link MDXCondition}: an MDX predicate, on a named attribute or alone.
 * No store here evaluates it, so it keeps no more than its kind.
 */
public class MDXConditionImpl extends ConditionImpl implements MDXCondition
{
  public MDXConditionImpl(Predicate predicate)
  {
  }

  public MDXConditionImpl(Predicate predicate, String attrName, boolean ignoreCase)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.MDX_CONDITION;
  }
}

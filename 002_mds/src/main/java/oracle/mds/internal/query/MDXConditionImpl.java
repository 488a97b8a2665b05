/*
 * Holds an MDX predicate, optionally tied to an attribute name and a case flag, as a query
 * condition of type MDX_CONDITION.
 */
package oracle.mds.internal.query;

import oracle.mds.core.Predicate;
import oracle.mds.query.MDXCondition;

/**
 * Implementation of {@link MDXCondition}: an MDX predicate, on a named attribute or alone.
 */
public class MDXConditionImpl extends ConditionImpl implements MDXCondition
{
  public MDXConditionImpl(Predicate predicate)
  {
    // With no attribute, the name is null and ignoreCase is false.
    this(predicate, null, false);
  }

  public MDXConditionImpl(Predicate predicate, String attrName, boolean ignoreCase)
  {
    mPredicate = predicate;
    mAttrName = attrName;
    mIgnoreCase = ignoreCase;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.MDX_CONDITION;
  }

  private final Predicate mPredicate;
  private final String mAttrName;
  private final boolean mIgnoreCase;
}

package oracle.mds.internal.query;

import oracle.mds.core.MDSReference;
import oracle.mds.query.ReferenceFromCondition;

/**
 * Implementation of {@link ReferenceFromCondition}: the source of a reference, with optional
 * roles of the parent of the reference. No store here evaluates it, so it keeps no more than
 * its kind.
 */
public class ReferenceFromConditionImpl extends ConditionImpl implements ReferenceFromCondition
{
  public ReferenceFromConditionImpl(MDSReference reference)
  {
  }

  public ReferenceFromConditionImpl(MDSReference reference, String[] toParentRoles, boolean recursive)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.REFERENCE_FROM_CONDITION;
  }
}

package oracle.mds.internal.query;

import oracle.mds.core.MDSReference;
import oracle.mds.query.ReferenceToCondition;

/**
 * Implementation of {@link ReferenceToCondition}: the target of a reference, with optional
 * roles of the target. No store here evaluates it, so it keeps no more than its kind.
 */
public class ReferenceToConditionImpl extends ConditionImpl implements ReferenceToCondition
{
  public ReferenceToConditionImpl(MDSReference reference)
  {
  }

  public ReferenceToConditionImpl(MDSReference reference, String[] toChildRoles)
  {
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.REFERENCE_TO_CONDITION;
  }
}

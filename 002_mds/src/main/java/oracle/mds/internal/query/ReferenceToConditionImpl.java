package oracle.mds.internal.query;

import oracle.mds.core.MDSReference;
import oracle.mds.query.ReferenceToCondition;

/**
 * Implementation of {@link ReferenceToCondition}: the target of a reference, with optional
 * roles of the target.
 */
public class ReferenceToConditionImpl extends ConditionImpl implements ReferenceToCondition
{
  public ReferenceToConditionImpl(MDSReference reference)
  {
    this(reference, null);
  }

  public ReferenceToConditionImpl(MDSReference reference, String[] toChildRoles)
  {
    mReference = reference;
    mToChildRoles = toChildRoles;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.REFERENCE_TO_CONDITION;
  }

  private final MDSReference mReference;
  private final String[] mToChildRoles;
}

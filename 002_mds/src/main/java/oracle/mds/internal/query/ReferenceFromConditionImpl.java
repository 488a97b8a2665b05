package oracle.mds.internal.query;

import oracle.mds.core.MDSReference;
import oracle.mds.query.ReferenceFromCondition;

/**
 * Implementation of {@link ReferenceFromCondition}: the source of a reference, with optional
 * roles of the parent of the reference.
 */
public class ReferenceFromConditionImpl extends ConditionImpl implements ReferenceFromCondition
{
  public ReferenceFromConditionImpl(MDSReference reference)
  {
    this(reference, null, false);
  }

  public ReferenceFromConditionImpl(MDSReference reference, String[] toParentRoles, boolean recursive)
  {
    mReference = reference;
    mToParentRoles = toParentRoles;
    mRecursive = recursive;
  }

  @Override
  public ConditionType getConditionType()
  {
    return ConditionType.REFERENCE_FROM_CONDITION;
  }

  private final MDSReference mReference;
  private final String[] mToParentRoles;
  private final boolean mRecursive;
}

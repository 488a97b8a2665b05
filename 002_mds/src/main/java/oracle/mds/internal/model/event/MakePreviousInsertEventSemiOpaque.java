package oracle.mds.internal.model.event;

import oracle.mds.internal.model.ImmutableModelNode;

/**
 * Tells the builder of a tip customization document that an insert placed its node into the
 * parent because its sibling ("after" or "before" the opaque reference) was not found.
 */
public class MakePreviousInsertEventSemiOpaque
{
  public MakePreviousInsertEventSemiOpaque(ImmutableModelNode node, String relation,
                                           String opaqueReference)
  {
    mNode = node;
    mRelation = relation;
    mOpaqueReference = opaqueReference;
  }

  @Override
  public String toString()
  {
    return "semi-opaque insert " + mNode.getName() + " " + mRelation + " " + mOpaqueReference;
  }

  private final ImmutableModelNode mNode;
  private final String mRelation;
  private final String mOpaqueReference;
}

package oracle.mds.internal.query;

/**
 * Visits the conditions of a query, see {@link ConditionImpl#accept(ConditionVisitor)}.
 */
public interface ConditionVisitor
{
  void visitName(NameConditionImpl condition);
}

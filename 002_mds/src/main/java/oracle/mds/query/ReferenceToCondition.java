package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on the target of a reference.
 */
public interface ReferenceToCondition extends Condition
{
}

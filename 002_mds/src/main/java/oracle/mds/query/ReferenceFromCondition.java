package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on the source of a reference.
 */
public interface ReferenceFromCondition extends Condition
{
}

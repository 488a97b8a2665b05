package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on an element of an object.
 */
public interface ElementCondition extends Condition
{
}

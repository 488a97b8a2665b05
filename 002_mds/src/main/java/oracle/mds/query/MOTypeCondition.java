package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on the type of a metadata object.
 */
public interface MOTypeCondition extends Condition
{
}

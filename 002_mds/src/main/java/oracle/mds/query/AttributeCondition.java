package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on the value of an attribute.
 */
public interface AttributeCondition extends Condition
{
}

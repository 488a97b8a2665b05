package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on an extended metadata (MDX) attribute.
 */
public interface MDXCondition extends Condition
{
}

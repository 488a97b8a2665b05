package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition that an extended metadata (MDX) structure is null.
 */
public interface MDXNullCondition extends Condition
{
}

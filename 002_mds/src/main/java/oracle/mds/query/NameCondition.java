package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on the names of documents.
 */
public interface NameCondition extends Condition
{
}

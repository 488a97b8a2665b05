package oracle.mds.query;

/**
 * @product MDS
 *
 * A query condition: a condition on the text of a document.
 */
public interface TextCondition extends Condition
{
}

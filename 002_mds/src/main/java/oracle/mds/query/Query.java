package oracle.mds.query;

/**
 * @product MDS
 *
 * A query on the documents of an MDS instance or session.
 */
public interface Query
{
}

package oracle.mds.query;

import java.util.Iterator;

/**
 * @product MDS
 *
 * The results of a query run on a store.
 */
public interface QueryIterator extends Iterator<QueryResult>
{
}

package oracle.mds.internal.persistence.file;

import java.util.NoSuchElementException;

import oracle.mds.query.QueryIterator;
import oracle.mds.query.QueryResult;

/**
 * The results of a query on a store that finds nothing.
 */
class DummyQueryIterator implements QueryIterator
{
  public boolean hasNext()
  {
    return false;
  }

  public QueryResult next()
  {
    throw new NoSuchElementException();
  }
}

package oracle.mds.internal.persistence.db;

import java.sql.Connection;

import oracle.mds.persistence.MDSIOException;

/**
 * Hands out the database connections of a database store and takes them back.
 */
public abstract class ConnectionManager
{
  protected ConnectionManager()
  {
  }

  public abstract boolean allowInvalidateConnection();

  public abstract Connection fetchConnection() throws MDSIOException;

  public abstract DatabaseContext getDatabaseContext();

  public abstract boolean isFailoverSupported();

  public abstract void releaseConnection(Connection conn) throws MDSIOException;

  public abstract void setDatabaseContext(DatabaseContext context) throws MDSIOException;

  /**
   * Takes the connection retry settings of the context. Connections here are fetched once,
   * without retries, so there is nothing to take.
   */
  protected void setConnectionRetry(DatabaseContext context)
  {
  }
}

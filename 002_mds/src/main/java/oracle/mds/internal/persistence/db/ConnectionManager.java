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
   * Takes the number of connection retries and the wait between them (milliseconds) from the
   * context's properties {@link DatabaseContext#RETRY_COUNT} and {@link DatabaseContext#RETRY_WAIT};
   * a missing property leaves 0.
   */
  protected void setConnectionRetry(DatabaseContext context)
  {
    mRetryCount = toInt(context.getProperty(DatabaseContext.RETRY_COUNT));
    mRetryWait = toInt(context.getProperty(DatabaseContext.RETRY_WAIT));
  }

  private static int toInt(Object value)
  {
    return value == null ? 0 : Integer.parseInt(value.toString());
  }

  protected int mRetryCount;
  protected int mRetryWait;
}

package oracle.mds.internal.persistence.db.fcf;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.mds.internal.persistence.db.ConnectionManager;
import oracle.mds.persistence.MDSIOException;

/**
 * A database error of a database store; its message is the driver's.
 */
public class MDSDBIOException extends MDSIOException
{
  /**
   * @param se the driver's error
   * @param conn the connection it happened on, or null
   * @param connManager the manager that handed the connection out
   * @param isRetry whether the failed work was already a retry
   */
  public MDSDBIOException(SQLException se, Connection conn, ConnectionManager connManager,
                          boolean isRetry)
  {
    super(se, null, (Object[])null);
  }

  @Override
  public String getMessage()
  {
    return getCause().getMessage();
  }
}

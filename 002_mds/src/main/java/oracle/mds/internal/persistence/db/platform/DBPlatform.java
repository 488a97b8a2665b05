package oracle.mds.internal.persistence.db.platform;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * What a database store needs to know about the database product behind a connection.
 */
public class DBPlatform
{
  /** Optional features of a repository, each backed by a column of the store's tables. */
  public enum ReposFeature
  {
    /** Documents per tenant. */
    MULTITENANCY("MDS_PATHS", "PATH_TENANT_ID");

    ReposFeature(String table, String column)
    {
      mTable = table;
      mColumn = column;
    }

    public String getTable()
    {
      return mTable;
    }

    public String getColumn()
    {
      return mColumn;
    }

    private final String mTable;
    private final String mColumn;
  }

  /**
   * Whether a failed connection may be marked invalid, so that the pool drops it; no driver
   * served here offers that.
   */
  public static boolean isInvalidateConnectionSupported(Connection conn)
  {
    return false;
  }

  public static DBPlatform getImplementation(Connection conn)
  {
    return INSTANCE;
  }

  /**
   * Whether the error says that the connection takes part in a global (distributed) transaction:
   * SQL state class 25, invalid transaction state.
   */
  public boolean isGlobalTransErr(SQLException se)
  {
    return se.getSQLState() != null && se.getSQLState().startsWith("25");
  }

  private static final DBPlatform INSTANCE = new DBPlatform();
}

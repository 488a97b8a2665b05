package oracle.mds.persistence.stores.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.persistence.db.ConnectionManager;
import oracle.mds.internal.persistence.db.DBStoreType;
import oracle.mds.internal.persistence.db.JNDIConnectionManagerImpl;
import oracle.mds.internal.persistence.db.JNDIContextImpl;
import oracle.mds.internal.persistence.db.ReposAccessCallback;
import oracle.mds.internal.persistence.db.fcf.MDSDBIOException;
import oracle.mds.internal.persistence.db.platform.DBPlatform;
import oracle.mds.internal.persistence.db.shredded.ShreddedReposAccess;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MDSIOException;

import org.xml.sax.InputSource;

/**
 * @product MDS
 *
 * A database store, reached through a data source at a JNDI location, that keeps the documents
 * of one partition shredded into rows (tables of <code>db/mds-shredded.sql</code>). Documents
 * are written here; they are read back with SQL.
 */
public class DBMetadataStore implements ReposAccessCallback
{
  /**
   * @param jndiLocation JNDI location of the data source
   * @param reposName name of the repository, for messages; may be null
   * @param partitionName the partition (application) whose documents this store holds
   */
  public DBMetadataStore(String jndiLocation, String reposName, String partitionName)
    throws MDSIOException
  {
    mConnManager = new JNDIConnectionManagerImpl();
    mConnManager.setDatabaseContext(new JNDIContextImpl(jndiLocation, reposName));
    mPartitionId = (int)run(conn ->
      {
        insert(conn, "INSERT INTO MDS_PARTITIONS (PARTITION_NAME) VALUES (?) ON CONFLICT DO NOTHING",
               partitionName);
        try (PreparedStatement ps = conn.prepareStatement(
               "SELECT PARTITION_ID FROM MDS_PARTITIONS WHERE PARTITION_NAME = ?"))
        {
          ps.setString(1, partitionName);
          try (ResultSet rs = ps.executeQuery())
          {
            rs.next();
            return rs.getLong(1);
          }
        }
      });
  }

  /**
   * Shreds the document into the store, in place of the document of that name.
   *
   * @param isSax parse it with SAX events; otherwise walk its DOM
   * @return the document's id
   */
  public long saveDocument(DocumentName name, InputSource source, boolean isSax)
    throws MDSIOException
  {
    return run(conn -> new ShreddedReposAccess(conn, mPartitionId)
                         .saveDocument(name, source, isSax, TenantId.GLOBAL));
  }

  public Object getProperty(String prop)
  {
    return mProperties.get(prop);
  }

  public void setProperty(String prop, Object value)
  {
    mProperties.put(prop, value);
  }

  /** Whether the repository's tables hold the column of the feature. */
  public boolean hasFeature(DBPlatform.ReposFeature feat)
  {
    try
    {
      return run(conn ->
        {
          try (ResultSet rs = conn.getMetaData().getColumns(null, conn.getSchema(),
                 feat.getTable().toLowerCase(Locale.ROOT), feat.getColumn().toLowerCase(Locale.ROOT)))
          {
            return rs.next() ? 1L : 0L;
          }
        }) == 1L;
    }
    catch (MDSIOException e)
    {
      return false;
    }
  }

  public void setRepositoryVersion(String adapterType, String adapterTypeVersion,
                                   DBStoreType storeType)
    throws MDSException
  {
    run(conn -> insert(conn,
      "INSERT INTO MDS_REPOSITORY (REPOS_ADAPTER_TYPE, REPOS_ADAPTER_VERSION, REPOS_STORE_TYPE) " +
      "VALUES (?, ?, ?) ON CONFLICT (REPOS_ADAPTER_TYPE) DO UPDATE SET " +
      "REPOS_ADAPTER_VERSION = EXCLUDED.REPOS_ADAPTER_VERSION, REPOS_STORE_TYPE = EXCLUDED.REPOS_STORE_TYPE",
      adapterType, adapterTypeVersion, storeType.name()));
  }

  private interface Work
  {
    long run(Connection conn) throws SQLException, MDSIOException;
  }

  /** Runs the work in one transaction on a connection of the store. */
  private long run(Work work) throws MDSIOException
  {
    Connection conn = mConnManager.fetchConnection();
    try
    {
      conn.setAutoCommit(false);
      long result = work.run(conn);
      conn.commit();
      return result;
    }
    catch (SQLException se)
    {
      throw new MDSDBIOException(se, conn, mConnManager, false);
    }
    finally
    {
      try
      {
        if (!conn.getAutoCommit())
          conn.rollback();
      }
      catch (SQLException se)
      {
        // the connection is released below
      }
      mConnManager.releaseConnection(conn);
    }
  }

  private static long insert(Connection conn, String sql, String... values) throws SQLException
  {
    try (PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i]);
      return ps.executeUpdate();
    }
  }

  private final ConnectionManager mConnManager;
  private final int mPartitionId;
  private final Map<String, Object> mProperties = new ConcurrentHashMap<String, Object>();
}

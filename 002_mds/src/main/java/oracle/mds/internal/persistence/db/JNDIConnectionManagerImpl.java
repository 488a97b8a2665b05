/*
 * Hands out JDBC connections from a DataSource that is found by a JNDI lookup, as a
 * ConnectionManager. setDatabaseContext must run first. It rejects any context that is not a
 * JNDIContextImpl, then looks up the DataSource at the context's location property. Next it
 * fetches and releases one test connection to learn whether the platform supports invalidating
 * connections, and only then passes retry settings to the superclass. fetchConnection and
 * releaseConnection then share that DataSource, and SQL failures are wrapped in MDSDBIOException.
 */
package oracle.mds.internal.persistence.db;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.persistence.db.fcf.MDSDBIOException;
import oracle.mds.internal.persistence.db.platform.DBPlatform;
import oracle.mds.persistence.MDSIOException;

public class JNDIConnectionManagerImpl extends ConnectionManager {
    public boolean allowInvalidateConnection() {
        // This is false until setDatabaseContext's test connection succeeds.
        return mAllowInvalidateConnection;
    }

    public JNDIConnectionManagerImpl() {
        super();
    }

    public Connection fetchConnection() throws MDSIOException {
        Connection conn = null;
        try {
            // mDataSource stays null until setDatabaseContext has run.
            conn = mDataSource.getConnection();
        } catch (SQLException se) {
            // conn is still null here, because getConnection threw before assigning it.
            throw new MDSDBIOException(se, conn, this, false);
        }
        return conn;
    }

    public DatabaseContext getDatabaseContext() {
        return mJNDIContext;
    }

    public boolean isFailoverSupported() {
        return true;
    }

    public void releaseConnection(Connection conn) throws MDSIOException {
        try {
            // A null or already closed connection is skipped, so releasing the same connection
            // twice does nothing.
            if (conn != null && !conn.isClosed()) {
                // Auto-commit is turned back on before closing, and any failure other than a
                // global transaction error surfaces as MDSDBIOException.
                setAutoCommit(conn);
                conn.close();
            }
        } catch (SQLException se) {
            throw new MDSDBIOException(se, conn, this, false);
        }
    }

    public void setDatabaseContext(DatabaseContext jndiContext) throws MDSIOException {
        if (jndiContext instanceof JNDIContextImpl) {
            // A null context fails instanceof too, so it throws.
            mJNDIContext = jndiContext;
        } else {
            throw new MDSIOException(null, MDSExceptionKey.INVALID_DBCONTEXT, (Object[])null);
        }
        
        String jndiLocation = (String)mJNDIContext.getProperty(JNDIContextImpl.JNDI_LOCATION);

        // Get initial context
        try {
            mContext = new InitialContext();
            mDataSource = (DataSource)mContext.lookup(jndiLocation);
        } catch (NamingException ne) {
            throw new MDSIOException(ne, MDSExceptionKey.INVALID_JNDI, jndiLocation);
        }
        // Testing a connection
        try {
            Connection conn = fetchConnection();
            // The test connection also serves as the probe for invalidate support.
            mAllowInvalidateConnection = DBPlatform.isInvalidateConnectionSupported(conn);
            releaseConnection(conn);
        } catch (MDSIOException connEx) {
            // The error key depends on whether the context names a repository, which is then added
            // to the message.
            String dsName = (String)mJNDIContext.getProperty(JNDIContextImpl.REPOS_NAME);
            if (dsName == null) 
                throw new MDSIOException(connEx, MDSExceptionKey.INVALID_DATASOURCE_NODSNAME, new Object[] {jndiLocation});
            else
                throw new MDSIOException(connEx, MDSExceptionKey.INVALID_DATASOURCE, new Object[] {jndiLocation, dsName});
        }
        // Retry settings are applied only after the lookup and the test connection both succeed.
        super.setConnectionRetry(jndiContext);
    }
    // Global transaction errors from setAutoCommit are ignored; others are rethrown.
    private void setAutoCommit(Connection conn) throws SQLException  {
        try {
            conn.setAutoCommit(true);
        } catch (SQLException se) {
            DBPlatform dbPlatform = DBPlatform.getImplementation(conn);
            if (!dbPlatform.isGlobalTransErr(se))
                throw se;
        }
    }
    private InitialContext mContext;
    private DataSource mDataSource;
    private DatabaseContext mJNDIContext;
    private boolean mIsFailoverSupported;
    private boolean mAllowInvalidateConnection;
}

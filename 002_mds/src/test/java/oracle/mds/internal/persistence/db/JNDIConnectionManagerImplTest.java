/*
 * Checks the JNDI connection manager against the shared test database, which
 * ShreddedTestDatabase.load must prepare first so that the JNDI names resolve. One test fetches a
 * connection through jdbc/mds9, checks which user it logs in as and checks that releasing it
 * closes it. The other test checks the error key that each kind of bad database context raises
 * from setDatabaseContext.
 */
package oracle.mds.internal.persistence.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.persistence.MDSIOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JNDIConnectionManagerImplTest
{
  @BeforeAll
  static void database() throws Exception
  {
    ShreddedTestDatabase.load();
  }

  @Test
  void connectsThroughJndiAndClosesReleasedConnections() throws Exception
  {
    JNDIConnectionManagerImpl manager = new JNDIConnectionManagerImpl();
    // The second argument travels with the JNDI name into the context. It reappears in the error
    // message that the bad-name case below checks.
    manager.setDatabaseContext(new JNDIContextImpl("jdbc/mds9", "mds-repos"));
    assertFalse(manager.allowInvalidateConnection());
    Connection conn = manager.fetchConnection();
    try (ResultSet rs = conn.createStatement().executeQuery("SELECT current_user"))
    {
      rs.next();
      assertEquals("mds9", rs.getString(1));
    }
    // Turning auto-commit off before the release shows that a connection left in that state still
    // ends up closed.
    conn.setAutoCommit(false);
    manager.releaseConnection(conn);
    assertTrue(conn.isClosed());
  }

  @Test
  void badContextsGiveTheirKeys()
  {
    JNDIConnectionManagerImpl manager = new JNDIConnectionManagerImpl();
    // An anonymous DatabaseContext that is not a JNDI context is rejected before any lookup
    // happens.
    assertSame(MDSExceptionKey.INVALID_DBCONTEXT,
               assertThrows(MDSIOException.class, () -> manager.setDatabaseContext(new DatabaseContext() { }))
                 .getErrorMsgKey());
    // jdbc/none has no binding in the generated jndi.properties, so the lookup itself fails.
    assertSame(MDSExceptionKey.INVALID_JNDI,
               assertThrows(MDSIOException.class, () -> manager.setDatabaseContext(new JNDIContextImpl("jdbc/none", null)))
                 .getErrorMsgKey());
    // jdbc/bad is bound, but its URL names a database that does not exist, so the lookup succeeds
    // and the failure comes later. The message holds the key, the JNDI name and the second context
    // argument.
    MDSIOException named =
      assertThrows(MDSIOException.class, () -> manager.setDatabaseContext(new JNDIContextImpl("jdbc/bad", "mds-repos")));
    assertEquals("INVALID_DATASOURCE jdbc/bad mds-repos", named.getMessage());
    // With the same bad binding and a null second argument, a different key is raised.
    assertSame(MDSExceptionKey.INVALID_DATASOURCE_NODSNAME,
               assertThrows(MDSIOException.class, () -> manager.setDatabaseContext(new JNDIContextImpl("jdbc/bad", null)))
                 .getErrorMsgKey());
  }
}

package oracle.mds.internal.persistence.db;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * The database store's tables in role and schema mds9 of the test database (recreated once per
 * run), and the JNDI names the tests look up: jdbc/mds9 (that schema's login) and jdbc/bad (a
 * missing database), served by the JNDI stand-in through a jndi.properties on the thread's class
 * loader.
 */
public final class ShreddedTestDatabase
{
  public static final String OWNER = "mds9";

  public static String url(String database)
  {
    return "jdbc:postgresql://" + System.getProperty("oim.db.hostport", "127.0.0.1:5432") + "/" + database;
  }

  public static Connection connect() throws Exception
  {
    return DriverManager.getConnection(url("test"), OWNER, "");
  }

  public static synchronized void load() throws Exception
  {
    if (sLoaded)
      return;
    try (Connection c = DriverManager.getConnection(url("test"), "postgres", "");
         Statement st = c.createStatement())
    {
      st.execute("DROP SCHEMA IF EXISTS " + OWNER + " CASCADE");
      st.execute("DROP ROLE IF EXISTS " + OWNER);
      st.execute("CREATE ROLE " + OWNER + " LOGIN");
      st.execute("CREATE SCHEMA " + OWNER + " AUTHORIZATION " + OWNER);
    }
    String script = new String(ShreddedTestDatabase.class.getResourceAsStream("/db/mds-shredded.sql").readAllBytes(),
                               StandardCharsets.UTF_8);
    try (Connection c = connect(); Statement st = c.createStatement())
    {
      for (String sql : script.split(";\n"))
      {
        if (!sql.isBlank())
          st.execute(sql);
      }
    }
    Path dir = Files.createTempDirectory("jndi");
    Files.writeString(dir.resolve("jndi.properties"),
      "java.naming.factory.initial=weblogic.jndi.WLInitialContextFactory\n" +
      "bind.jdbc/mds9=org.postgresql.ds.PGSimpleDataSource\n" +
      "bind.jdbc/mds9@Url=" + url("test") + "\n" +
      "bind.jdbc/mds9@User=" + OWNER + "\n" +
      "bind.jdbc/bad=org.postgresql.ds.PGSimpleDataSource\n" +
      "bind.jdbc/bad@Url=" + url("no_such_database_9") + "\n");
    Thread.currentThread().setContextClassLoader(
      new URLClassLoader(new URL[] { dir.toUri().toURL() }, Thread.currentThread().getContextClassLoader()));
    sLoaded = true;
  }

  private static boolean sLoaded;
}

/*
 * Stand-in for the database vendor's thin JDBC driver: it takes the thin URL forms
 * (jdbc:oracle:thin:@HOST:PORT:SID, @HOST:PORT/SERVICE, @//HOST:PORT/SERVICE) and hands them on
 * to the PostgreSQL driver, with SID/SERVICE as the database name. HOST:PORT is replaced by the
 * system property oim.db.hostport (default 127.0.0.1:5432), so no run calls a host that a URL
 * names.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements java.sql.Driver {

	static final String PREFIX = "jdbc:oracle:thin:@";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The PostgreSQL URL for a thin URL, or null when the URL is not one. */
	static String toPostgres(String url) {
		String rest = url.substring(PREFIX.length());
		if (rest.startsWith("//")) {
			rest = rest.substring(2);
		}
		String[] parts = rest.split("[:/]");
		if (parts.length != 3 || parts[2].isEmpty()) {
			return null;
		}
		return "jdbc:postgresql://" + System.getProperty("oim.db.hostport", "127.0.0.1:5432") + "/" + parts[2];
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		String pgUrl = acceptsURL(url) ? toPostgres(url) : null;
		if (pgUrl == null) {
			return null;
		}
		return new org.postgresql.Driver().connect(pgUrl, info);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX) && toPostgres(url) != null;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 11;
	}

	@Override
	public int getMinorVersion() {
		return 2;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return Logger.getLogger("oracle.jdbc");
	}
}

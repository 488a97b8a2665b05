package oracle.iam.oimupgrade.standalone;

import java.io.File;
import java.sql.Connection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.standalone.feature.domainupgrade.DomainUpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;

/**
 * The checks of the upgrade's inputs; each returns true when the input is good.
 */
public class ValidatorUpgradeUtil {

	/** A database login; the URL may have the thin prefix or not. */
	public static boolean validateSchemaDetails(String owner, String password, String url, Logger logger) {
		try (Connection c = UpgradeUtil.getConnection(owner, password, url)) {
			return true;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Not able to connect to the schema " + owner + " at " + url, e);
			return false;
		}
	}

	public static boolean validateServerType(String serverType) {
		return "WLS".equals(serverType) || "WAS".equals(serverType);
	}

	/** A login on the admin server's domain runtime, over t3. */
	public static boolean validateWeblogicDetails(String host, String port, String user, String password, Logger logger) {
		return login("t3", host, port, "/jndi/weblogic.management.mbeanservers.domainruntime", user, password, logger);
	}

	/** A login on the second application server's admin, over its bootstrap (IIOP) port. */
	public static boolean validateWebsphereDetails(String host, String bootstrapPort, String user, String password,
			Logger logger) {
		return login("iiop", host, bootstrapPort, "/jndi/JMXConnector", user, password, logger);
	}

	/** A login on the workflow (SOA) server, over t3. */
	public static boolean validateSOAServerDetails(String host, String port, String user, String password, Logger logger) {
		return login("t3", host, port, "/jndi/weblogic.management.mbeanservers.runtime", user, password, logger);
	}

	/** A login on the workflow (SOA) server of the second application server, over IIOP. */
	public static boolean validateSOADetails(String host, String bootstrapPort, String user, String password,
			Logger logger) {
		return login("iiop", host, bootstrapPort, "/jndi/JMXConnector", user, password, logger);
	}

	public static boolean validateDirectory(String path) {
		return path != null && new File(path).isDirectory();
	}

	public static boolean validateTargetVersion(String version) {
		return version != null && version.matches("\\d+(\\.\\d+){4}");
	}

	/** The SOA upgrade runs when the workflow server's host, port and login are given, on either server type. */
	public static boolean performSoaUpgrade(Map<String, String> params) {
		for (String key : new String[] { "soaHostMachine", "soaPortNumber", "SOAUsername", "SOAPassword" }) {
			if (params.get(key) == null || params.get(key).trim().isEmpty()) {
				return false;
			}
		}
		return params.get("serverType") != null && validateServerType(params.get("serverType").toUpperCase());
	}

	private static boolean login(String protocol, String host, String port, String path, String user, String password,
			Logger logger) {
		try {
			DomainUpgradeUtil.connect(protocol, host, port, path, user, password).close();
			return true;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Login as " + user + " on " + protocol + "://" + host + ":" + port + " failed", e);
			return false;
		}
	}
}

package oracle.iam.oimupgrade.standalone;

import java.io.File;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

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

	private static boolean login(String protocol, String host, String port, String path, String user, String password,
			Logger logger) {
		try {
			Hashtable<String, Object> env = new Hashtable<String, Object>();
			env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
			env.put(Context.SECURITY_PRINCIPAL, user);
			env.put(Context.SECURITY_CREDENTIALS, password);
			JMXConnector connector = JMXConnectorFactory.connect(
					new JMXServiceURL(protocol, host, Integer.parseInt(port), path), env);
			connector.close();
			return true;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Login as " + user + " on " + protocol + "://" + host + ":" + port + " failed", e);
			return false;
		}
	}
}

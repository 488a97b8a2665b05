/*
 * Lists the .jar archives under the OIM home's composites folder, sorts them, and deploys each
 * through a SOA management Locator opened over t3 with the given login. The constructor only sets
 * the logger the static method shares.
 */
package oracle.iam.oimupgrade.standalone.feature.soa;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.naming.Context;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.LocatorFactory;

/**
 * Deploys the composites the server home ships (server/workflows/composites/*.jar) to the default
 * partition of the workflow (SOA) server.
 */
public class CompositeDeployerItem {

	static final String COMPOSITES_DIR = "server/workflows/composites";
	static final String PARTITION = "default";

	private static Logger logger;

	public CompositeDeployerItem(Logger logger, Map<String, String> params) {
		CompositeDeployerItem.logger = logger;
	}

	public static void deployComposites(String soaHost, String user, String password, int soaPort, String oimHome,
			String outputDir) throws OIMUpgradeException {
		// The suffix test is case-sensitive, so an archive ending in .JAR is not deployed.
		File[] archives = new File(oimHome, COMPOSITES_DIR).listFiles((dir, name) -> name.endsWith(".jar"));
		// listFiles gives null when the folder is missing or unreadable; both that and an empty
		// folder end quietly, without an error.
		if (archives == null || archives.length == 0) {
			WriteLog.writeMessage(logger, ODLLevel.INFO, "No composites to deploy in " + new File(oimHome, COMPOSITES_DIR));
			return;
		}
		// Deploys in the path order File defines, so each run deploys the composites in the same
		// order.
		Arrays.sort(archives);
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.PROVIDER_URL, "t3://" + soaHost + ":" + soaPort);
		env.put(Context.SECURITY_PRINCIPAL, user);
		env.put(Context.SECURITY_CREDENTIALS, password);
		Locator locator = null;
		try {
			locator = LocatorFactory.createLocator(env);
			for (File archive : archives) {
				WriteLog.writeMessage(logger, ODLLevel.INFO, "Deployed composite " + archive.getName() + " as "
						+ locator.deployComposite(PARTITION, archive).getStringDN());
			}
		} catch (Exception e) {
			WriteLog.write(logger, e);
			throw new OIMUpgradeException("Error while deploying the composites to " + soaHost + ":" + soaPort, e);
		} finally {
			if (locator != null) {
				locator.close();
			}
		}
	}
}

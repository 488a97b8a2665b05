/*
 * Fills in the server and workflow target names, from the admin server when the parameters lack
 * them. When oim.domainextension.ear.patch is true, it runs the deployEar Ant target with the
 * admin login and OIM home as extra properties. The names it settles stay readable through the
 * getters afterwards.
 */
package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.utils.AntUtil;
import oracle.iam.oimupgrade.standalone.utils.OSValidator;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

/**
 * Reads the managed servers (or clusters) of the server and workflow applications from the admin
 * server and, with oim.domainextension.ear.patch, deploys the server's ear of the OIM home to the
 * server's target through the Ant target deployEar.
 */
public class OIMUpgradeEarDeployer {

	/**
	 * Static, so every instance shares the name the last doUpgrade set.
	 */
	private static String soaServerName;
	private String oimServerName;

	public void doUpgrade(Connection connection, Map<String, String> argsMap, Logger logger) throws OIMUpgradeException {
		HashMap<String, String> params = DomainUpgradeUtil.withServerNames(argsMap, logger);
		oimServerName = params.get("OIM_SERVER_NAME");
		// When OIM_SERVER_NAME was already given, SOA_SERVER_NAME is taken from the parameters as
		// is and may be null.
		soaServerName = params.get("SOA_SERVER_NAME");
		// Any value other than true, ignoring case, including a missing one, skips the deployment.
		if (Boolean.parseBoolean(argsMap.get("oim.domainextension.ear.patch"))) {
			String oimHome = argsMap.get("OIMHomeDirectory");
			AntUtil antUtil = new AntUtil("oim-upgrade-plugin.xml", oimHome + File.separator + "server" + File.separator
					+ "upgrade", params, "deployEar");
			antUtil.setProperty("WEBLOGIC_URL", "t3://" + argsMap.get("adminHostMachine") + ":" + argsMap.get("adminport"));
			antUtil.setProperty("WEBLOGIC_USER", argsMap.get("adminUsername"));
			antUtil.setProperty("WEBLOGIC_PASSWORD", argsMap.get("adminPassword"));
			antUtil.setProperty("OIM_HOME", oimHome);
			AntUtil.runTarget(OSValidator.isWindows() ? "deployEar-win" : "deployEar-unix");
			WriteLog.writeMessage(logger, ODLLevel.INFO, "Deployed oim.ear to " + oimServerName);
		}
	}

	public String getOimServerName() {
		return oimServerName;
	}

	public static String getSoaServerName() {
		return soaServerName;
	}
}

package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.utils.AntUtil;
import oracle.iam.oimupgrade.standalone.utils.OSValidator;

/**
 * Adds to the domain the foreign JNDI provider through which the server reaches the workflow (SOA)
 * server, with the Ant target configureForeignJNDIProvider.
 */
public class ConfigureForeignJNDIProvider {

	public void doUpgrade(Connection connection, Map<String, String> argsMap, Logger logger) throws OIMUpgradeException {
		AntUtil antUtil = new AntUtil("oim-upgrade-plugin.xml", argsMap.get("OIMHomeDirectory") + File.separator + "server"
				+ File.separator + "upgrade", new HashMap<String, String>(argsMap), "ForeignJNDIProvider");
		antUtil.setProperty("PROVIDER_URL", "t3://" + argsMap.get("soaHostMachine") + ":" + argsMap.get("soaPortNumber"));
		AntUtil.runTarget(OSValidator.isWindows() ? "configureForeignJNDIProvider-win" : "configureForeignJNDIProvider-unix");
	}
}

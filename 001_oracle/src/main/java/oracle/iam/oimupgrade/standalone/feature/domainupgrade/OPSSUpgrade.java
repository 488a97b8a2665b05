/*
 * Loads the server home's upgrade plugin build file, with the constructor's parameters as its user
 * properties, and runs the upgradeOPSS target chosen for the operating system. Ant output is
 * appended to OPSSUpgrade.log.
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
 * Upgrades the domain's security platform configuration (config/fmwconfig) with the Ant target upgradeOPSS. Its parameters come
 * through the constructor; those of doUpgrade are not used.
 */
public class OPSSUpgrade {

	private final HashMap<String, String> params;
	private final Logger logger;

	public OPSSUpgrade(HashMap<String, String> params, Logger logger) {
		this.params = params;
		this.logger = logger;
	}

	public void doUpgrade(Connection connection, Map<String, String> argsMap, Logger ignored) throws OIMUpgradeException {
		// The new AntUtil becomes the project runTarget uses, so it has to be built before the
		// target runs.
		new AntUtil("oim-upgrade-plugin.xml", params.get("OIMHomeDirectory") + File.separator + "server" + File.separator
				+ "upgrade", params, "OPSSUpgrade");
		AntUtil.runTarget(OSValidator.isWindows() ? "upgradeOPSS-win" : "upgradeOPSS-unix");
		// Logged only after a successful target; a failed build throws first.
		WriteLog.writeMessage(logger, ODLLevel.INFO, " END: OPSSUpgrade.doUpgrade()");
	}
}

/*
 * Upgrades the shared libraries of a WebLogic domain by running the Windows or Unix variant of an
 * Ant target with admin credentials and the OIM server name. Every setting lives in static fields
 * filled by the three-argument constructor. doUpgrade either rebuilds those fields from its
 * argument map or reuses the values from an earlier construction.
 */
package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;
import oracle.iam.oimupgrade.standalone.utils.AntUtil;
import oracle.iam.oimupgrade.standalone.utils.OSValidator;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

public class OIMLibraryUpgrade implements OIMUpgradable {

	private static String mw_home = null;
	private static Logger m_logger;

	public OIMLibraryUpgrade() {
	}

	private static String domainLocation = "";
	private static String oimHomeDir = "";
	private static String outputReportFolder;
	private static HashMap<String, String> upgProperties = null;
	private static String WEBLOGIC_URL;
	private static String WEBLOGIC_USER = "";
	private static String WEBLOGIC_PASSWORD = "";
	
	private static String OIM_SERVER_NAME;
		

	public OIMLibraryUpgrade(HashMap<String, String> argsMap, Logger logger, String OIM_SERVER_NAME) {
		this.upgProperties = argsMap;
		this.outputReportFolder = this.upgProperties.get("loggingDirectory");
		this.oimHomeDir = this.upgProperties.get("OIMHomeDirectory");
		this.m_logger = logger;
		this.domainLocation = this.upgProperties.get("domainHome");
		this.mw_home = this.upgProperties.get("middlewareHome");
		this.WEBLOGIC_URL = "t3://" + this.upgProperties.get("adminHostMachine") + ":" + this.upgProperties.get("adminport");
		this.WEBLOGIC_USER = this.upgProperties.get("adminUsername");
		this.WEBLOGIC_PASSWORD = this.upgProperties.get("adminPassword");
		this.OIM_SERVER_NAME=OIM_SERVER_NAME;
	}

	

	/**
	 * Needs an earlier constructor call; without one, oimHomeDir is empty and the property map is
	 * null.
	 */
	private void updateLibraryTargets() throws OIMUpgradeException {
		// Backslashes become forward slashes, for example C:\oracle\domain becomes
		// C:/oracle/domain.
		domainLocation = domainLocation.replace('\\', '/');
		AntUtil antUtil = new AntUtil("oim-upgrade-plugin.xml", oimHomeDir + File.separator + "server" + 
		                    File.separator + "upgrade", upgProperties, "LIBRARY_UPGRADE");
		antUtil.setProperty("WEBLOGIC_URL",WEBLOGIC_URL);
		antUtil.setProperty("WEBLOGIC_USER",WEBLOGIC_USER);
		antUtil.setProperty("WEBLOGIC_PASSWORD",WEBLOGIC_PASSWORD);	
		antUtil.setProperty("OIM_SERVER_NAME",OIM_SERVER_NAME);
		if (OSValidator.isWindows()) {
            AntUtil.runTarget("upgradeLibraries-win");
        } else {
            AntUtil.runTarget("upgradeLibraries-unix");
        }		
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMLibraryUpgrade.updateLibraryTargets()");
	}
	
	@Override
	public void doUpgrade(Connection connection, Map<String, String> argsMap, Logger logger) throws OIMUpgradeException {
		// Run as a plugin (no-argument constructor), the settings come from argsMap and the server
		// from the admin server; otherwise from the three-argument constructor.
		if (argsMap != null) {
			HashMap<String, String> params = DomainUpgradeUtil.withServerNames(argsMap, logger);
			// The new instance is discarded, but its constructor has already set the static fields
			// that updateLibraryTargets reads on this instance.
			new OIMLibraryUpgrade(params, logger, params.get("OIM_SERVER_NAME"));
		}
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: OIMLibraryUpgrade.doUpgrade()");
		updateLibraryTargets();
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMLibraryUpgrade.doUpgrade()");
	}

	@Override
	public void preUpgradeReport(Connection connection, Map<String, String> argsMap, Logger logger) {

	}

	@Override
	public boolean examine(Connection connection, Map<String, String> argsMap, Logger logger) {
		// Returns true without any check.
		return true;
	}

	@Override
	public void postUpgradeReport(Connection connection, Map<String, String> argsMap, Logger logger) {

	}
}

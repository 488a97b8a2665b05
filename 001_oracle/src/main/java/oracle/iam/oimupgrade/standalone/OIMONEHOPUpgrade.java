/*
 * Runs a standalone middle-tier upgrade from the command line. main first reads settings from
 * oim_upgrade_input.properties and environment variables, then sets up a log folder, prompts for
 * four passwords and opens the OIM and MDS schema connections. It gathers everything into the
 * static paramMap, which the UpgradeManager and the private helpers share. After the manager's
 * init and examine succeed, it may run authorization steps, writes the source version into
 * UpgradeVersionInfo.xml in MDS, may reimport LDAP sync documents, patches domain scripts for WLS,
 * and then calls upgrade and report. The call order matters because later helpers read static
 * fields that earlier ones set.
 */
package oracle.iam.oimupgrade.standalone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.mdstransferlisteners.util.CommonUtil;
import oracle.iam.oimupgrade.onehop.UpgradeManager;
import oracle.iam.oimupgrade.onehop.UpgradeManagerFactory;
import oracle.iam.oimupgrade.pendingTransactionReport.util.PasswordInputHandler;
import oracle.iam.oimupgrade.standalone.feature.authorization.AuthorizationUpgrade;
import oracle.iam.oimupgrade.standalone.utils.OSValidator;
import oracle.iam.oimupgrade.standalone.utils.UpgradeLogger;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

import org.apache.tools.ant.input.InputRequest;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Keeps every setting in static fields, so main and the private helpers exchange data through
 * class state instead of arguments; every method except main is private and is reached from main.
 */
public class OIMONEHOPUpgrade {

	/**
	 * Wrapper that creates the log file under outputReportFolder; m_logger is the
	 * java.util.logging Logger it hands out, and both stay null until main builds them.
	 */
	static UpgradeLogger logger = null;
	static Logger m_logger = null;

	static String WLServerDir = null;
	static String oimHomeDir = null;
	static String soaHomeDir = null;
	static String domainLocation = null;
	static String wasCellHome = null;
	static String wasHome = null;
	static String customProfilePath = null;
	static String serverType = null;
	static String csfSeed = null;
	static String oim91Home = null;
	static String logHome = null;
	static String deltaJobsFile = "delta_jobs.xml";
	/**
	 * Relative folder names that go into paramMap as they are, with no path prefix added here.
	 */
	static String deltaDir = "deltadir";
	static String deltaDirPS1toPs2 = "deltadirps1ps2";
	static String middeWareHome = "";
	static String scriptHome = "";
	static String OOTBpoliciesHome = "";
	static OIMUpgrade dwps1UpgradeUtil = null;
	static String deltaPolicies = "_oes_policies.xml";
	static String jdbcURL = null;
	static String logs = "logs";
	static String mt = "MT";
	static String outputReportFolder = null;
	static String oimSchemaUsername = null;
	static String oimSchemaPassword = null;
	static String dbDriver = "oracle.jdbc.xa.client.OracleXADataSource";
	static String oimMDSSchemaPassword = null;
	static String oimMDSUserName = null;
	static String oimMDSJDBCUrl = null;
	static String oimMDSApplicationName = "oim";
	static String soaPortNumber = null;
	static String soaHostMachine = null;
	static String soaUserName = null;
	static String soaPassWord = null;
	static String adminUserName = null;
	static String adminPassWord = null;
	static String adminHostMachine = null;
	static String adminPortNumber = null;
	static String bootStrapPortNumber = null;
	static String soaBootStrapPortNumber = null;

	/**
	 * Opened in main, closed in its finally block; ifDocumentExistInMDS queries mdsConn, so it
	 * only works between those two points.
	 */
	static Connection oimConn = null;
	static Connection mdsConn = null;
	static String msg = "";
	/**
	 * Shared parameter map; populateMap fills it, updateXmlMDS adds exportDir and importDir, and
	 * the upgrade manager, cleanup handler and UpgradeUtil all receive the same instance.
	 */
	static HashMap<String, String> paramMap;
	/**
	 * Loaded in main from oimupgrade.properties, a different file from the input properties;
	 * populateMap reads the patch keys from it, so it must be loaded first.
	 */
	private static Properties properties;
	/**
	 * Read from the OIM schema after connecting; used for the LDAP version check and written into
	 * UpgradeVersionInfo.xml.
	 */
	private static String sourceVersion;
	/**
	 * Folder name appended to outputReportFolder to form the reportDir parameter.
	 */
	private static String reportDir = "oimUpgradeReportDir";

	private static HashMap<String, String> upgProperties = null;
	/**
	 * Built in updateXmlMDS; updateLDAPSyncArtifacts calls importMDS on it, so updateXmlMDS has to
	 * run first.
	 */
	static UpgradeUtil upgradeUtil = null;
	private static String migrationDir = "";
	private static UpgradeManager upgradeManager = null;

	public static void main(String[] args) throws Exception {
		// Read the input values from Properties file
		try {
			// Has to run first because it sets logHome, which the report folder is built from; the
			// logger does not exist yet, so failures go to standard output.
			getInputsFromPropertiesFile();
		} catch (Exception e) {
			System.out.println("Error in reading the properties file" + e.getMessage());
			throw e;
		}

		try {
			// With LOG_HOME=/u01/log on Unix this gives /u01/log/logs/MT, which holds the log, the
			// MDS import/export trees and the migration directory.
			outputReportFolder = logHome + File.separator + logs + File.separator + mt;
			File outRepDir = new File(outputReportFolder);
			if (!outRepDir.exists()) {
				outRepDir.mkdirs();
			}
			// Ends main without an exception when the folder cannot be written, so nothing after
			// this point runs.
			if (!outRepDir.canWrite()) {
				System.out.println("The log directory " + outputReportFolder + "does not have write permission ");
				return;
			}
			logger = new UpgradeLogger(outputReportFolder);
			if (null == logger.getLogger()) {
				System.out.println("Problem in initiating Logger");
				return;
			} else {
				m_logger = logger.getLogger();
				WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION, "logger initiated");
				WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION,
						"Log file can be found at :" + logger.getLogFileName());
			}
			// Detaches parent handlers so messages go only to the upgrade log file; they are
			// reattached only at the end of the success path.
			m_logger.setUseParentHandlers(false);
			// Get the Passwords
			getPasswords();

			boolean examineRetVal = false;
			try {
				// verify the schema connections
				oimConn = UpgradeUtil.validateAndGetConnection(oimSchemaUsername, oimSchemaPassword, jdbcURL, m_logger);
				mdsConn = UpgradeUtil.validateAndGetConnection(oimMDSUserName, oimMDSSchemaPassword, oimMDSJDBCUrl,
						m_logger);
				sourceVersion = UpgradeUtil.getSourceVersion(oimConn);

				// Loaded relative to the working directory; any IOException becomes an
				// OIMUpgradeException, which the catch below turns into cleanup.
				try (InputStream propStream = new FileInputStream("oimupgrade.properties")) {
					properties = new Properties();
					properties.load(propStream);
				} catch (IOException e) {
					WriteLog.write(m_logger, e);
					throw new OIMUpgradeException("Error while loading the properties file");
				}

				// populateMap needs sourceVersion, properties, the passwords and logger, all of
				// which are set by now.
				paramMap = new HashMap<String, String>();
				populateMap();
				// Forces the type to wls whatever serverType holds; the second call writes the
				// same key into the same system Properties object.
				System.setProperty("APPSERVER_TYPE", "wls");
				System.getProperties().setProperty("APPSERVER_TYPE", "wls");
				upgradeManager = UpgradeManagerFactory.getManager(UpgradeManagerFactory.UpgradeMode.MiddleTier);
				// A false result throws, so the catch below runs cleanup before rethrowing.
				if (!upgradeManager.init(oimConn, paramMap, m_logger, null)) {
					throw new OIMUpgradeException("Error while initializing the upgrade");
				}
				// Returning here skips report and cleanup; only the outer finally still closes the
				// connections.
				if (upgradeManager.alreadyUpgraded) {
					WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION, "Upgrade not required");
					System.out.println("Upgrade not required for the enviornment");
					return;
				}

				// examine the environment before the Auth upgrade is invoked
				examineRetVal = upgradeManager.examine();

				// A false examine result likewise returns without report or cleanup.
				if (!examineRetVal) {
					return;
				}

				// AuthorizationUpgrade runs only when source and target share the same major release
				String srcVrsn = paramMap.get("sourceVersion");
				String tarVrsn = paramMap.get("targetVersion");
		
				// split takes a regex, so the dot is escaped; "11.1.1.7.0" and "11.1.2.3.0" both
				// give "11" and the authorization steps run, while a target of "12.2.1.3.0" gives
				// "12" and they are skipped.
				String srcRel = srcVrsn.split("\\.")[0];
				String tarRel = tarVrsn.split("\\.")[0];
				
				if(srcRel.equalsIgnoreCase(tarRel)){
					WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION, "Minor release Auth upgrade will run");
					// The parameters are read from the map before the JAZN copy, and the static
					// JPS config update comes last.
					AuthorizationUpgrade authHand = new AuthorizationUpgrade(m_logger);
					authHand.getParamsFromMap(paramMap);
					authHand.copyJAZNtoMigrationDirectory();
					AuthorizationUpgrade.updateJPSConfig();
					
				}else{
				
					WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION, "Major release Auth upgrade will run not be invoked");
					
				}
				// Must come before the LDAP step because it creates upgradeUtil, which that step
				// uses for importMDS.
				updateXmlMDS();
				// Compares exact strings, so only these two source versions reimport the LDAP sync
				// documents.
				if (sourceVersion.equals("11.1.1.5.0") || sourceVersion.equals("11.1.1.7.0")) {
					try {
						updateLDAPSyncArtifacts(getLdapArtifacts());
					} catch (Exception e) {
						WriteLog.write(m_logger, e);
						throw new OIMUpgradeException("Error while updating LDAP-SYNC metadata" + "in MDS");
					}
				}

				// serverType is upper-cased and defaults to WLS, so the domain scripts are patched
				// unless another server type is configured.
				if ("WLS".equalsIgnoreCase(serverType)) {
					updateDomain();
				}
				
				WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Examine method returned " + examineRetVal);
				// Perform upgrade if examine reported features to upgrade.
				if (examineRetVal) {
					WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Calling doUpgrade to upgrade features...");
					upgradeManager.upgrade();
				}

			} catch (Exception e) {
				// Any failure in the steps above cleans up with the shared paramMap and is
				// rethrown; the outer catch then logs and wraps it a second time.
				WriteLog.write(m_logger, e);
				OIMUpgradeCleanUp cleanUpHandler = new OIMUpgradeCleanUp(paramMap, m_logger);
				cleanUpHandler.clean();
				// throw exception to calling method
				throw new OIMUpgradeException(e);
			}

			// The report and cleanup here run only when no exception was thrown and neither early
			// return was taken.
			upgradeManager.report();
			OIMUpgradeCleanUp cleanUpHandler = new OIMUpgradeCleanUp(paramMap, m_logger);
			cleanUpHandler.clean();
			m_logger.setUseParentHandlers(true);
		} catch (Exception e) {
			WriteLog.write(m_logger, e);
			throw new OIMUpgradeException(e);
		} finally {
			// Runs on every exit, including the early returns, and closes whichever connections
			// were opened.
			if (oimConn != null) {
				oimConn.close();
			}
			if (mdsConn != null) {
				mdsConn.close();
			}
		}

	}

	/*
	 * This method reads the input values from the properties file and the
	 * environment into the parameters.
	 */
	private static void getInputsFromPropertiesFile() throws Exception {
		System.out.println("Getting the inputs from properties file..");
		Properties properties = new Properties();
		// Read from the current working directory; a load failure is printed and rethrown because
		// no logger exists yet.
		try (InputStream propStream = new FileInputStream("oim_upgrade_input.properties")) {
			properties.load(propStream);
		} catch (Exception e) {
			System.out.println(
					"error occured while reading input properties from oim_upgrade_input.properties file " + e.getMessage());
			throw e;
		}

		// Properties.getProperty returns null for a missing key, so absent keys reach paramMap as
		// null values.
		jdbcURL = properties.getProperty("oim.jdbcurl");
		oimSchemaUsername = properties.getProperty("oim.oimschemaowner");
		oimMDSJDBCUrl = properties.getProperty("oim.oimmdsjdbcurl");
		oimMDSUserName = properties.getProperty("oim.mdsschemaowner");
		soaHostMachine = properties.getProperty("oim.soahostmachine");
		soaPortNumber = properties.getProperty("oim.soaportnumber");
		soaUserName = properties.getProperty("oim.soausername");
		adminHostMachine = properties.getProperty("oim.adminhostname");
		adminPortNumber = properties.getProperty("oim.adminport");
		adminUserName = properties.getProperty("oim.adminUserName");
		domainLocation = properties.getProperty("oim.domain");
		bootStrapPortNumber = properties.getProperty("oim.bootstrapport");
		soaBootStrapPortNumber = properties.getProperty("soa.bootstrapport");

		// WL_HOME from the environment, falling back to the properties file
		if (!verifyEnvProperty("WL_HOME")) {
			WLServerDir = properties.getProperty("wl.home");
		} else {
			WLServerDir = System.getenv("WL_HOME");
		}
		// now lets get MW_HOME
		if (!verifyEnvProperty("MW_HOME")) {
			middeWareHome = properties.getProperty("oim.mw.home");
		} else {
			middeWareHome = System.getenv("MW_HOME");
		}

		// LOG_HOME has no properties fallback; without it the run stops before any log folder
		// exists.
		if (!verifyEnvProperty("LOG_HOME")) {
			throw new OIMUpgradeException("Log home not found");
		}
		logHome = System.getenv("LOG_HOME");

		if (!verifyEnvProperty("SOA_HOME")) {
			soaHomeDir = properties.getProperty("soa.home");
		} else {
			soaHomeDir = System.getenv("SOA_HOME");
		}

		if (!verifyEnvProperty("OIM_HOME")) {
			oimHomeDir = properties.getProperty("oim.home");
		} else {
			oimHomeDir = System.getenv("OIM_HOME");
		}

		wasCellHome = properties.getProperty("wasCellHome");
		serverType = properties.getProperty("server.type");
		// A missing or empty server.type becomes WLS; any other value is upper-cased, so "was"
		// becomes "WAS" and later comparisons can match it exactly.
		if (null != serverType && !"".equals(serverType)) {
			serverType = serverType.toUpperCase();
		} else {
			serverType = "WLS";
		}
		csfSeed = properties.getProperty("CSFSeed");
		oim91Home = properties.getProperty("oim91Home");

		// for wasProperties CUSTOM_PROFILE, WAS_HOME

		if (!verifyEnvProperty("WAS_HOME")) {
			wasHome = properties.getProperty("ws.home");
		} else {
			wasHome = System.getenv("WAS_HOME");
		}

		if (!verifyEnvProperty("CUSTOM_PROFILE")) {
			customProfilePath = properties.getProperty("ws.custom.path");
		} else {
			customProfilePath = System.getenv("CUSTOM_PROFILE");
		}

	}

	/**
	 * Returns true only when the variable is set and not empty, so WL_HOME="" counts as absent and
	 * falls back to the properties file.
	 */
	private static boolean verifyEnvProperty(String envProp) throws Exception {
		boolean retVal = false;
		try {
			String envPropVal = System.getenv(envProp);
			if (null != envPropVal && !"".equals(envPropVal)) {
				retVal = true;
			}
		} catch (Exception e) {
			System.out.println("Error in verifying the Envproperty " + envProp + " With the error :: " + e.getMessage());
			throw e;
		}
		return retVal;
	}

	/**
	 * Prompts in a fixed order: OIM schema, MDS, admin, then SOA. The admin prompt label depends
	 * on serverType, so this must run after the inputs are read, and before the connections that
	 * use the schema passwords are opened.
	 */
	private static void getPasswords() throws Exception {
		// Get the passwords for the schemas
		System.out.println("Enter Passwords");
		PasswordInputHandler pwdInputHandler = new PasswordInputHandler();
		InputRequest request = new InputRequest("OIM Schema Password");
		// The handler stores the typed value in the request, and getInput reads it back.
		pwdInputHandler.handleInput(request);
		oimSchemaPassword = request.getInput();
		InputRequest mdsPassword = new InputRequest("MDS Password");
		pwdInputHandler.handleInput(mdsPassword);
		oimMDSSchemaPassword = mdsPassword.getInput();

		InputRequest weblogicPassword = null;
		// Get the admin and soa server passwords
		if ("WLS".equalsIgnoreCase(serverType)) {
			weblogicPassword = new InputRequest("Weblogic Admin Password");
		} else {
			weblogicPassword = new InputRequest("Websphere Admin Password");
		}
		pwdInputHandler.handleInput(weblogicPassword);
		adminPassWord = weblogicPassword.getInput();

		InputRequest soaPassword = null;

		soaPassword = new InputRequest("SOA Admin Password");
		pwdInputHandler.handleInput(soaPassword);
		soaPassWord = soaPassword.getInput();

	}

	/**
	 * Copies the static settings into paramMap under the key names its consumers read. It must run
	 * after getPasswords, after sourceVersion and properties are loaded, and after the logger
	 * exists, because logger.getLogFileName is dereferenced here.
	 */
	private static void populateMap() {
		paramMap.put("sourceVersion", sourceVersion);
		paramMap.put("schemaConnectionString", "oim");
		paramMap.put("jdbcURL", jdbcURL);
		paramMap.put("OIMSchemaOwner", oimSchemaUsername);
		paramMap.put("OIMSchemaPassword", oimSchemaPassword);
		// Only the MDS URL goes through formatJdbcURL; the OIM jdbcURL is stored exactly as
		// configured.
		paramMap.put("MDSConnectionString", formatJdbcURL(oimMDSJDBCUrl));
		paramMap.put("MDSSchemaOwner", oimMDSUserName);
		paramMap.put("MDSSchemaPassword", oimMDSSchemaPassword);
		paramMap.put("mdsApplication", oimMDSApplicationName);
		paramMap.put("soaHostMachine", soaHostMachine);
		paramMap.put("soaPortNumber", soaPortNumber);
		paramMap.put("SOAUsername", soaUserName);
		paramMap.put("SOAPassword", soaPassWord);
		paramMap.put("adminUsername", adminUserName);
		paramMap.put("adminPassword", adminPassWord);
		paramMap.put("adminHostMachine", adminHostMachine);
		paramMap.put("adminport", adminPortNumber);
		paramMap.put("loggingDirectory", outputReportFolder);
		paramMap.put("domainHome", domainLocation);
		paramMap.put("deltaFilesLocationDWtoPS1", deltaDir);
		paramMap.put("deltaFilesLocationPS1toPS2", deltaDirPS1toPs2);
		paramMap.put("WeblogicServerDirectory", WLServerDir);
		paramMap.put("OIMHomeDirectory", oimHomeDir);
		paramMap.put("middlewareHome", middeWareHome);
		paramMap.put("soaHome", soaHomeDir);
		// With outputReportFolder /u01/log/logs/MT this gives
		// /u01/log/logs/MT/oimUpgradeReportDir.
		paramMap.put("reportDir", outputReportFolder + File.separator + reportDir);
		paramMap.put("oim_ps1_config_patch", properties.getProperty("oim.ps1.config.patch"));
		paramMap.put("oim_ps1_soacomposite_patch", properties.getProperty("oim.ps1.soacomposite.patch"));
		paramMap.put("oim_ps1_seedscheduledtask_patch", properties.getProperty("oim.ps1.seedscheduledtask.patch"));
		paramMap.put("oim_ps1_seedoespolicies_patch", properties.getProperty("oim.ps1.seedoespolicies.patch"));
		paramMap.put("oim_ps1_namespace_patch", properties.getProperty("oim.ps1.namespace.patch"));
		paramMap.put("oim_ps1_dbencryption_patch", properties.getProperty("oim.ps1.dbencryption.patch"));
		paramMap.put("oim.domainextension.patch", properties.getProperty("oim.domainextension.patch"));
		paramMap.put("oim.domainextension.jndiprovider.patch", properties.getProperty("oim.domainextension.jndiprovider.patch"));
		paramMap.put("oim.domainextension.classpath.patch", properties.getProperty("oim.domainextension.classpath.patch"));
		paramMap.put("oim.domainextension.opss.patch", properties.getProperty("oim.domainextension.opss.patch"));
		paramMap.put("oim.domainextension.ear.patch", properties.getProperty("oim.domainextension.ear.patch"));
		paramMap.put("oim.domainextension.jrf.patch", properties.getProperty("oim.domainextension.jrf.patch"));
		// Also kept in the static field, next to the report folder.
		migrationDir = outputReportFolder + File.separator + "migrationDir";
		paramMap.put("migrationDir", migrationDir);
		// Built with "/" separators whatever the OS, under the resolved OIM home.
		paramMap.put("metadataLocation", oimHomeDir + "/server/upgrade/UpgradeMetadata.xml");
		paramMap.put("serverType", serverType);
		paramMap.put("wasCellHome", wasCellHome);
		paramMap.put("csfSeed", csfSeed);
		paramMap.put("oim91Home", oim91Home);
		// The same oim91Home value is stored under two keys.
		paramMap.put("oimSourceHome", oim91Home);
		paramMap.put("DB_DRIVER", "oracle.jdbc.OracleDriver");
		paramMap.put("dbType", "ORACLE");
		// Host and port are joined as given, e.g. host "soahost" and port "2809" give
		// "corbaloc:iiop:soahost:2809"; null inputs would appear as the text "null".
		paramMap.put("soa_rmi_url_was", "corbaloc:iiop:" + soaHostMachine + ":" + soaPortNumber);
		paramMap.put("wasHome", wasHome);
		paramMap.put("customProfilePath", customProfilePath);
		paramMap.put("bootstrapPort", bootStrapPortNumber);
		paramMap.put("soaBootstrapPort", soaBootStrapPortNumber);
		paramMap.put("logFileLocation", logger.getLogFileName());
	}

	/**
	 * Returns ten comma-separated names, four bare ones and six ending in .xml; with no trailing
	 * comma, the tokenizer in updateLDAPSyncArtifacts yields exactly ten tokens.
	 */
	private static String getLdapArtifacts() {
		String ldapArtifacts = "LDAPUser," + "LDAPRole," + "LDAPRoleHierarchy," + "LDAPRoleMembership," + "RA_LDAPROLE.xml,"
				+ "RA_LDAPROLEHIERARCHY.xml," + "RA_LDAPROLEMEMBERSHIP.xml," + "RA_LDAPUSER.xml,"
				+ "RA_MLS_LDAPROLE.xml," + "RA_MLS_LDAPUSER.xml";

		return ldapArtifacts;
	}

	/**
	 * Counts mds_paths rows whose PATH_NAME equals docName exactly, binding the name as a
	 * parameter; it needs mdsConn to be open.
	 */
	private static boolean ifDocumentExistInMDS(String docName) throws Exception {
		boolean exist = false;
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String docQuery = "select count(1) as count from mds_paths" + " where PATH_NAME = ?";

		try {
			ps = mdsConn.prepareStatement(docQuery);
			ps.setString(1, docName);
			rs = ps.executeQuery();
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Verifying existence of  : " + docName + " in MDS");
			// A count query returns one row; a count of zero leaves exist false.
			if (rs.next()) {
				count = rs.getInt(1);
			}

			if (count > 0) {
				exist = true;
				WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Doc : " + docName + " found in MDS");
			}
		} finally {
			// The nested finally closes the statement even if closing the result set throws.
			try {
				if (rs != null)
					rs.close();
			} finally {
				if (ps != null)
					ps.close();
			}
		}
		return exist;
	}

	/**
	 * For each listed name found in MDS, copies the file from the OIM metadata db folder into the
	 * import tree and imports it under /db. For "RA_LDAPUSER.xml" the copy goes to
	 * <report>/mds_import/md2/db/RA_LDAPUSER.xml and the import path is "/db/RA_LDAPUSER.xml".
	 * Names not found in MDS are skipped.
	 */
	private static void updateLDAPSyncArtifacts(String ldapArtifacts) throws Exception {

		StringTokenizer st = new StringTokenizer(ldapArtifacts, ",");

		WriteLog.writeMessage(m_logger, ODLLevel.INFO, " Count LDAP-SYNC Artifacts : " + st.countTokens());

		String docName = "";
		String sourcePath = oimHomeDir + File.separator + "server" + File.separator + "metadata" + File.separator + "db";
		String targetPath = outputReportFolder + File.separator + "mds_import" + File.separator + "md2" + File.separator
				+ "db";

		// Created before the loop so every copy has an existing target folder.
		File targetDir = new File(targetPath);
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}

		while (st.hasMoreTokens()) {

			docName = st.nextToken();

			if (ifDocumentExistInMDS(docName)) {
				WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Importing docName : " + docName + " to MDS");

				WriteLog.writeMessage(m_logger, ODLLevel.INFO,
						" Source file path : " + sourcePath + File.separator + docName);
				File source = new File(sourcePath + File.separator + docName);

				WriteLog.writeMessage(m_logger, ODLLevel.INFO,
						" Target file path : " + targetPath + File.separator + docName);
				File target = new File(targetPath + File.separator + docName);

				UpgradeUtil.copyFile(source, target);
				WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Successfully copied " + docName + " at targetPath");
				// Relies on upgradeUtil having been created by updateXmlMDS.
				upgradeUtil.importMDS("/db/" + docName);

			}
		}

	}

	private static String formatJdbcURL(String jdbcURL) {

		if (null != jdbcURL && !jdbcURL.startsWith("jdbc:oracle:thin:@")) {
			jdbcURL = "jdbc:oracle:thin:@" + jdbcURL;
		}
		return jdbcURL;
	}

	/**
	 * Does work only when setOIMDomainEnv is missing from the domain bin folder. It copies the
	 * bundled script there and then rewrites setDomainEnv to call it. The rewrite also extends the
	 * oim-manifest.jar classpath entry and, unless ReservedCodeCacheSize already appears, inserts
	 * a memory-settings block. Once the script exists, later runs leave both files alone.
	 */
	private static void updateDomain() throws OIMUpgradeException {

		String oimMemorySettingFile = null;
		String relatviePathofSetOIMDomainEnv = null;

		String domainHome = paramMap.get("domainHome");
		if (OSValidator.isWindows()) {
			oimMemorySettingFile = domainHome + File.separator + "bin" + File.separator + "setOIMDomainEnv.cmd";
			relatviePathofSetOIMDomainEnv = "bin/setOIMDomainEnv.cmd";
		} else {
			oimMemorySettingFile = domainHome + File.separator + "bin" + File.separator + "setOIMDomainEnv.sh";
			relatviePathofSetOIMDomainEnv = "bin/setOIMDomainEnv.sh";
		}
		if (!new File(oimMemorySettingFile).exists()) {

			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, domainHome);
			try {
				// Class loader resource names always use "/", so the relative path is written that
				// way on both platforms; the copy runs in 1 KB chunks until read returns -1.
				inputStream = OIMONEHOPUpgrade.class.getClassLoader().getResourceAsStream(relatviePathofSetOIMDomainEnv);
				outputStream = new FileOutputStream(new File(oimMemorySettingFile));
				int read = 0;
				byte[] bytes = new byte[1024];
				while ((read = inputStream.read(bytes)) != -1) {
					outputStream.write(bytes, 0, read);
				}
			} catch (Exception e) {
				WriteLog.write(m_logger, e);
				throw new OIMUpgradeException("An error occured while updating domain home with setOIMDomainEnv.sh/cmd");
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}

			String file = null;
			String lineToInsert = null;
			String pathToInsert = null;
			String newBlock = null;
			// The inserted block uses the platform line separator so it matches the rest of the
			// script.
			String eol = System.getProperty("line.separator");
			if (OSValidator.isWindows()) {
				file = domainHome + File.separator + "bin" + File.separator + "setDomainEnv.cmd";
				lineToInsert = "call \"%DOMAIN_HOME%\\bin\\setOIMDomainEnv.cmd\"";
				// This is a replaceAll replacement, where a backslash escapes the next character,
				// so each doubled backslash in the string becomes one in the output:
				// ";%SOA_ORACLE_HOME%\soa\modules\oracle.rules_11.1.1\rulesadf.jar".
				pathToInsert = ";%SOA_ORACLE_HOME%\\\\soa\\\\modules\\\\oracle.rules_11.1.1\\\\rulesadf.jar";
				newBlock = "if \"%JAVA_VENDOR%\"==\"Oracle\" ( " + eol
						+ "set CUSTOM_MEM_ARGS_64BIT=-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m\t" + eol
						+ "set CUSTOM_MEM_ARGS_32BIT=-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m\t"
						+ eol + ") else (\t" + eol
						+ "set CUSTOM_MEM_ARGS_64BIT=-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m -XX:ReservedCodeCacheSize=256m\t"
						+ eol
						+ "set CUSTOM_MEM_ARGS_32BIT=-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m -XX:ReservedCodeCacheSize=256m\t"
						+ eol + ")" + eol + "set MEM_ARGS_64BIT=%CUSTOM_MEM_ARGS_64BIT%" + eol
						+ "set MEM_ARGS_32BIT=%CUSTOM_MEM_ARGS_32BIT%" + eol + "if \"%JAVA_USE_64BIT%\"==\"true\" (\t"
						+ eol + "set MEM_ARGS=%MEM_ARGS_64BIT%\t" + eol + ") else (\t" + eol
						+ "set MEM_ARGS=%MEM_ARGS_32BIT%\t" + eol + ")" + eol
						+ "set JAVA_PROPERTIES=%JAVA_PROPERTIES% %MEM_ARGS%" + eol;
			} else {
				file = domainHome + File.separator + "bin" + File.separator + "setDomainEnv.sh";
				lineToInsert = ". ${DOMAIN_HOME}/bin/setOIMDomainEnv.sh";
				// In the replacement, "\$" gives a literal dollar instead of a group reference, so
				// the output is
				// "${CLASSPATHSEP}${SOA_ORACLE_HOME}/soa/modules/oracle.rules_11.1.1/rulesadf.jar".
				pathToInsert = "\\${CLASSPATHSEP}\\${SOA_ORACLE_HOME}/soa/modules/oracle.rules_11.1.1/rulesadf.jar";

				newBlock = "if [ \"${JAVA_VENDOR}\" = \"Oracle\" ] ; then" + eol
						+ "CUSTOM_MEM_ARGS_64BIT=\"-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m\"\t" + eol
						+ "export CUSTOM_MEM_ARGS_64BIT\t" + eol
						+ "CUSTOM_MEM_ARGS_32BIT=\"-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m\"\t" + eol
						+ "export CUSTOM_MEM_ARGS_32BIT" + eol + "else\t" + eol
						+ "CUSTOM_MEM_ARGS_64BIT=\"-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m -XX:ReservedCodeCacheSize=256m\"\t"
						+ eol + "export CUSTOM_MEM_ARGS_64BIT\t" + eol
						+ "CUSTOM_MEM_ARGS_32BIT=\"-Xms1024m -Xmx2048m -XX:PermSize=512m -XX:MaxPermSize=1024m -XX:ReservedCodeCacheSize=256m\"\t"
						+ eol + "export CUSTOM_MEM_ARGS_32BIT" + eol + "fi" + eol
						+ "MEM_ARGS_64BIT=\"${CUSTOM_MEM_ARGS_64BIT}\"" + eol + "export MEM_ARGS_64BIT" + eol
						+ "MEM_ARGS_32BIT=\"${CUSTOM_MEM_ARGS_32BIT}\"" + eol + "export MEM_ARGS_32BIT" + eol
						+ "if [ \"${JAVA_USE_64BIT}\" = \"true\" ] ; then\t" + eol + "MEM_ARGS=\"${MEM_ARGS_64BIT}\"\t" + eol
						+ "export MEM_ARGS" + eol + "else\t" + eol + "MEM_ARGS=\"${MEM_ARGS_32BIT}\"\t" + eol
						+ "export MEM_ARGS" + eol + "fi" + eol + "JAVA_PROPERTIES=\"${JAVA_PROPERTIES} ${MEM_ARGS}\""
						+ eol + "export JAVA_PROPERTIES" + eol;
			}
			try {
				File inFile = new File(file);

				// Only logs here; if the file is absent, the reader below throws
				// FileNotFoundException, which becomes an OIMUpgradeException.
				if (!inFile.isFile()) {
					WriteLog.writeMessage(m_logger, ODLLevel.INFO, "setDomainEnv.sh/cmd not found");
				}

				// Construct the new file that will later be renamed to the
				// original
				// filename.
				File tempFile = new File(inFile.getAbsolutePath() + ".tmp");

				File bakFile = new File(inFile.getAbsolutePath() + ".bak");

				String line = null;

				// First pass: if ReservedCodeCacheSize appears anywhere, the memory block is not
				// inserted, so a rerun does not add it again.
				BufferedReader bRead = new BufferedReader(new FileReader(file));
				Boolean foundReservedCodeCache = false;
				while ((line = bRead.readLine()) != null) {
					if (line.trim().contains("ReservedCodeCacheSize")) {
						foundReservedCodeCache = true;
						break;
					}
				}
				bRead.close();

				line = null;
				BufferedReader br = new BufferedReader(new FileReader(file));
				PrintWriter pw = new PrintWriter(new FileWriter(tempFile));

				while ((line = br.readLine()) != null) {
					// Write the line, with any changes, to the temp file.

					if (line.trim().contains("setSOADomainEnv")) {
						pw.println(line);
						pw.println(lineToInsert);
						pw.flush();
						continue;
					}

					else if (line.trim().contains("oim-manifest.jar")) {
						// Appends the rules jar directly after the manifest jar name on the same
						// line.
						line = line.replaceAll("oim-manifest.jar", "oim-manifest.jar" + pathToInsert);
					}

					else {
						// The memory block goes just before each pushd line found, for both the sh
						// and cmd forms.
						if (line.trim().contains("pushd ${LONG_DOMAIN_HOME}")
								|| line.trim().contains("pushd %LONG_DOMAIN_HOME%")) {
							if (!foundReservedCodeCache) {
								pw.println(newBlock);
							}
						}
					}
					pw.println(line);
					pw.flush();
				}

				pw.close();
				br.close();

				// Keep the original file as a backup
				if (!inFile.renameTo(bakFile)) {
					WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Could not take the back up");
				}

				// Rename the new file to the filename the original file had.
				if (!tempFile.renameTo(inFile)) {
					WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Could not rename ");
				}

			} catch (FileNotFoundException ex) {
				WriteLog.write(m_logger, ex);
				throw new OIMUpgradeException("An error occured while updating domain home with setOIMDomainEnv.sh/cmd");
			} catch (IOException ex) {
				WriteLog.write(m_logger, ex);
				throw new OIMUpgradeException("An error occured while updating domain home with setOIMDomainEnv.sh/cmd");
			}

		} else
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Memory Setting File for OIM already exists.");
	}

	/**
	 * Creates the import and export trees, stores their paths in paramMap and builds upgradeUtil.
	 * It imports the merge-class map, then takes schema/UpgradeVersionInfo.xml from the features
	 * zip. That document is saved to the export tree and its sourceVersion set from the database
	 * before updateXML writes and imports it.
	 */
	private static void updateXmlMDS() throws OIMUpgradeException {
		String importDir = outputReportFolder + File.separator + "mds_import";
		String exportDir = outputReportFolder + File.separator + "mds_export";

		File importDirfile = new File(importDir + "/md2/metadata");
		File exportDirfile = new File(exportDir + "/md2/metadata");
		if (!importDirfile.exists()) {
			importDirfile.mkdirs();
		}
		if (!exportDirfile.exists()) {
			exportDirfile.mkdirs();
		}
		paramMap.put("exportDir", exportDir);
		paramMap.put("importDir", importDir);

		upgradeUtil = new UpgradeUtil(paramMap, m_logger);

		boolean notPresentInMDS = true;

		CommonUtil cu = new CommonUtil();
		// The file lands at
		// <import>/md2/metadata/iam-features-oimupgrade/mds-metadata-mergeclass-map.xml, which is
		// imported under the path that follows md2.
		cu.writeToFileSystemFromClassPath("metadata/mds-metadata-mergeclass-map.xml", importDir,
				"md2/metadata/iam-features-oimupgrade");
		upgradeUtil.importMDS("/metadata/iam-features-oimupgrade/mds-metadata-mergeclass-map.xml");

		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder domBuilder = null;
		try {
			domBuilder = domFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			WriteLog.write(m_logger, e);
			throw new OIMUpgradeException("An error occured while updating MDS");
		}

		String sourceVersionXSD = sourceVersion;

		if (notPresentInMDS) {
			FileInputStream fin = null;
			boolean xmlfound = false;

			ZipInputStream zin = null;
			ZipEntry ze = null;
			try {

				// The features zip is read from the resolved OIM home; a missing file ends the
				// step with an OIMUpgradeException.
				fin = new FileInputStream(oimHomeDir + "/server/features/iam-features-oimupgrade.zip");
				zin = new ZipInputStream(fin);

				// position the zip stream at the version info entry
				while ((ze = zin.getNextEntry()) != null) {
					if (ze.getName().equals("schema/UpgradeVersionInfo.xml")) {
						xmlfound = true;
						break;
					}
				}

			} catch (FileNotFoundException e) {
				WriteLog.write(m_logger, e);
				throw new OIMUpgradeException("An error occured while updating MDS");
			} catch (IOException e) {
				WriteLog.write(m_logger, e);
				throw new OIMUpgradeException("An error occured while updating MDS");
			}
			if (xmlfound) {
				String filestr = exportDir + "/md2" + "/metadata/UpgradeVersionInfo.xml";
				File f = new File(filestr);
				if (!f.exists()) {
					try {
						f.createNewFile();
					} catch (IOException e) {
						WriteLog.write(m_logger, e);
						throw new OIMUpgradeException("An error occured while updating MDS");
					}
				}

				Document document = null;
				try {
					// Parsing from the ZipInputStream reads only the current entry, since reads
					// return -1 at that entry's end.
					document = domBuilder.parse(zin);
					// The export copy is written before the version is changed, so it keeps the
					// text bundled in the zip.
					CommonUtil.write(document, exportDir + "/md2", "metadata/UpgradeVersionInfo.xml");
					NodeList nl = document.getElementsByTagName("sourceVersion");
					// Only the first sourceVersion element is updated, e.g. its text becomes
					// "11.1.1.7.0" when that is the database value.
					Node n = nl.item(0);
					n.setTextContent(sourceVersionXSD);
					updateXML(importDir, document, upgradeUtil);
				} catch (SAXException e) {
					WriteLog.write(m_logger, e);
					throw new OIMUpgradeException("An error occured while updating MDS");
				} catch (IOException e) {
					WriteLog.write(m_logger, e);
					throw new OIMUpgradeException("An error occured while updating MDS");
				}

			}

		} else {

			try {
				String filestr = exportDir + "/md2" + "/metadata/UpgradeVersionInfo.xml";
				if (new File(filestr).exists()) {
					System.out.println("exists");
				} else {
					System.out.println("not exists");
				}
				Document document = domBuilder.parse(new File(filestr));
				NodeList nl = document.getElementsByTagName("sourceVersion");
				Node n = nl.item(0);
				System.out.println("text:" + n.getTextContent());
				if (n.getTextContent() != null && !n.getTextContent().equals("")) {
					if (!n.getTextContent().equals(sourceVersionXSD)) {
						n.setTextContent(sourceVersionXSD);
						updateXML(importDir, document, upgradeUtil);
					}
				} else {
					n.setTextContent(sourceVersionXSD);
					updateXML(importDir, document, upgradeUtil);
				}
			} catch (SAXException e) {
				WriteLog.write(m_logger, e);
				throw new OIMUpgradeException("An error occured while updating MDS");
			} catch (IOException e) {
				WriteLog.write(m_logger, e);
				throw new OIMUpgradeException("An error occured while updating MDS");
			}
		}
	}

	/**
	 * Writes the document to <importDir>/md2/metadata/UpgradeVersionInfo.xml and imports it as
	 * "/metadata/UpgradeVersionInfo.xml", following the same md2 layout used for the other
	 * imports; an empty file is created first if none exists.
	 */
	private static void updateXML(String importDir, Document document, UpgradeUtil upgradeUtil)
			throws OIMUpgradeException {
		File f = new File(importDir + "/md2/metadata/UpgradeVersionInfo.xml");
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				WriteLog.write(m_logger, e);
				throw new OIMUpgradeException("An error occured while updating XML");
			}
		}

		CommonUtil.write(document, importDir + "/md2", "metadata/UpgradeVersionInfo.xml");
		upgradeUtil.importMDS("/metadata/UpgradeVersionInfo.xml");

	}

}

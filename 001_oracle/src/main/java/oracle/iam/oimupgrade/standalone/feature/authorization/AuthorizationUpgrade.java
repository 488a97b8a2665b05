/*
 * Upgrades authorization data as one OIMUpgradable step: examine and preUpgradeReport check
 * whether the policy store is already reassociated, and doUpgrade makes the changes. doUpgrade
 * first loads every path and credential from the parameter map into mostly static fields through
 * getParamsFromMap. On WLS it then updates two application MBeans over JMX and the domain's
 * jps-config.xml. Next it migrates each jazn policy file in the migration directory into the
 * policy store named by the copied jps-config-jse.xml, and on WLS it finishes with an ant target
 * that grants permissions. copyJAZNtoMigrationDirectory fills that directory, and because the
 * settings are static, every instance shares the values from the last map read.
 */
package oracle.iam.oimupgrade.standalone.feature.authorization;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXServiceURL;

import oracle.as.install.oim.config.mbeans.RetrieveSOAURLFromDomain;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;
import oracle.iam.oimupgrade.standalone.feature.authorization.util.JPSContextUpdate;
import oracle.iam.oimupgrade.standalone.feature.authorization.util.JpsMigrationUtil;
import oracle.iam.oimupgrade.standalone.feature.domainupgrade.DomainUpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.AntUtil;
import oracle.iam.oimupgrade.standalone.utils.OSValidator;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;
import oracle.iam.oimupgrade.standalone.utils.ZipUnzip;

public class AuthorizationUpgrade implements OIMUpgradable {

/**
 * Built from reportDir by getParamsFromMap; holds the copied jazn files, jps-config-jse.xml and
 * bootstrap wallet that migrateJAZN and updateJPSConfig read.
 */
static String           migrationDir                       = null;

static String           domainDir                          = null;
/**
 * Root of the WAS configuration, used in place of domainDir when WAS paths are built.
 */
static String           wasCellHome                        = null;
/**
 * Some checks compare this with WLS ignoring case and others exactly, so only the exact values WLS
 * and WAS take matching branches everywhere.
 */
static String           serverType                         = null;

static String           oimOracleHome                      = null;

/**
 * Compared as a string, not as a number, by examine.
 */
static String           sourceVersion                      = null;

/**
 * Relative to oimOracleHome; getParamsFromMap picks this pair or the _WAS pair according to the
 * server type.
 */
static String           relativeLocationOfOIMEAR           = "server/apps/oim.ear";
static String           relativeLocationOfOIMEAR_WAS       = "server/apps/was/oim.ear";

static String           relativeLocationOfSelfServiceEAR   = "server/apps/oracle.iam.console.identity.self-service.ear";
static String           relativeLocationOfSelfServiceEAR_WAS   = "server/apps/was/oracle.iam.console.identity.self-service.ear";

/**
 * Relative to domainDir; the _WAS form is relative to wasCellHome.
 */
static String           relativeLocationofJPSCONFIG        = "config/fmwconfig/jps-config-jse.xml";
static String           relativeLocationofJPSCONFIG_WAS        = "fmwconfig/jps-config-jse.xml";

static final String     nameOfSelfServiceEAR               = "oracle.iam.console.identity.self-service.ear";

static final String     nameOfOIMEAR                       = "oim.ear";

String                  locationOfOIMEAR                   = null;

String                  lolcationofSelfServiceEAR          = null;

String                  locationBootStrapDir               = null;
String                  locationBootStrapDirWas           = null;

/**
 * In both layouts the bootstrap directory sits beside the JPS config file, and
 * copyJAZNtoMigrationDirectory reproduces that inside migrationDir.
 */
static String           relativeLocationofBootStrap        = "config/fmwconfig/bootstrap";
static String           relativeLocationofBootStrap_WAS        = "fmwconfig/bootstrap";

static String           tempDirectory                      = null;

static String           outputReportFolder                 = null;

/**
 * Static, so each constructor or entry method that sets it changes the logger for all instances.
 */
private static Logger   m_logger                           = null;

private static PrintStream	output							= null;

/**
 * Admin server credentials; grantPermissionsUpgrade reads the same values again directly from the
 * map.
 */
static String	 	   adminHost    = null;
static String 		   adminPort    = null;
static String       	   user              = null;
static String       	   adminPassword    = null;

/**
 * Values written into the SOA and UMS MBeans during doUpgrade.
 */
static String	 	    soaHost 	    = null;
static String 		    soaPort     = null;
static String 		    soaUserName     = null;
static String 		    soaPassword     = null;

/**
 * Filled from the domain during doUpgrade, before either MBean update runs.
 */
static String	soaServerName				=null;
 private RetrieveSOAURLFromDomain retrieveSOAURLFromDomain;
 private DomainUpgradeUtil domainUpgUtil;

public AuthorizationUpgrade(Logger p_logger) {
	this.m_logger = p_logger;
}

/**
 * Leaves the shared logger as it was last set; the entry methods set it themselves before logging.
 */
public AuthorizationUpgrade() {
	
}

@Override
public void doUpgrade(Connection con, Map<String, String> map, Logger p_logger) throws OIMUpgradeException {
	WriteLog.writeMessage(p_logger, ODLLevel.INFO, "inside function AuthorizationUpgrade.doUpgrade");
	this.m_logger = p_logger;
    domainUpgUtil = new DomainUpgradeUtil(m_logger);
    retrieveSOAURLFromDomain = new RetrieveSOAURLFromDomain();
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Authorization.doUpgrade start...");
	getParamsFromMap(map);
	Hashtable env = new Hashtable();
	JMXServiceURL url = null;
	boolean result = false;
	
	
	MBeanServerConnection mbconnection = null;
	
	// Exact match, unlike the later checks, so only the value WLS reaches the MBean updates.
	if ("WLS".equals(serverType)) {
	// Failures here and in the next block end the upgrade, so both MBean updates get a connection
	// and the SOA server name.
	try {
	    mbconnection = domainUpgUtil.getMBeanServerConnectionWLSForApllicationDefinedMbean(adminHost, adminPort, user, adminPassword);

	}
	catch (Exception e) {
	    String msg = "Exception encountered while initializing connection";
	  m_logger.log(ODLLevel.SEVERE, msg, e);
	  throw new OIMUpgradeException(msg, e);
	}
	try {
		// Looks up the server names from the admin server; getSoaServerName is read afterwards, so
		// this lookup must come first.
		domainUpgUtil.getSOAServerNameAndOIMServerName(adminHost, adminPort, user, adminPassword);
	    soaServerName = domainUpgUtil.getSoaServerName();
	}

	catch (Exception e) {
	    String msg = "Exception encountered while getting SOA Server Name";
	  m_logger.log(ODLLevel.SEVERE, msg, e);
	  throw new OIMUpgradeException(msg, e);
	}
       try{
		  
                 WriteLog.writeMessage(p_logger, ODLLevel.INFO,"Updating Value to oim..of application Defined MBean JPSContext ");
		 // Writes soaHost, soaPort and the SOA credentials into the MBean on soaServerName over
		 // the connection opened above; IOException and every other failure become
		 // OIMUpgradeException.
		 result= retrieveSOAURLFromDomain.updateSOAMbean(mbconnection,soaServerName,soaHost,soaPort,soaUserName,soaPassword,m_logger);
		  
		  
	  }catch (IOException e) {
		  String msg = "IOException in Updating JPSContext for missing value";
		  m_logger.log(ODLLevel.SEVERE, msg, e);
		  throw new OIMUpgradeException(msg, e);
		}
	  catch (Exception e) {
			String msg = "Error in Updating JPSContext for missing Value attribute";
			m_logger.log(ODLLevel.SEVERE, msg, e);
			throw new OIMUpgradeException(msg, e);
		  }
		  
		  
		  try{
			  WriteLog.writeMessage(p_logger, ODLLevel.INFO,"Updating JPSContextName to oim..of application Defined MBean ");
			 // Same inputs as the SOA update, applied to the UMS MBean; a failure here leaves the
			 // SOA MBean already changed.
			 result= retrieveSOAURLFromDomain.updateUMSMbean(mbconnection,soaServerName,soaHost,soaPort,soaUserName,soaPassword,m_logger);
		  }  catch (Exception e) {
				String msg = "Error in Updating JPSContextName of Application Defined MBean SDPMessagingServerConfig:ServerConfig";
				m_logger.log(ODLLevel.SEVERE, msg, e);
				throw new OIMUpgradeException(msg, e);
			  }
	    WriteLog.writeMessage(p_logger, ODLLevel.INFO, "exiting function AuthorizationUpgrade.doUpgrade");
	}  
	
	
	if ("WLS".equalsIgnoreCase(serverType)) {
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "JPS Context Update Starts...");
		try {
			JPSContextUpdate util = new JPSContextUpdate();
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Domain Directory... " + domainDir);
		util.updateJPSConfig(domainDir + File.separator + "config" + File.separator + "fmwconfig","jps-config.xml",p_logger);
		}catch(Exception e) {
			e.printStackTrace();
			WriteLog.write(m_logger, e);
			throw new OIMUpgradeException("Error in Updating JPS Config for mssing OIM Context", e);
		}
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "JPS Context Update Ends...");
	}
	// Runs for every server type and expects migrationDir to be filled already; doUpgrade does not
	// call copyJAZNtoMigrationDirectory itself.
	migrateJAZN();
	
	
	if ("WLS".equalsIgnoreCase(serverType)) {
		// Last step, reached only when every earlier step has succeeded, since each failure above
		// throws.
		grantPermissionsUpgrade(map);
	}
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Authorization.doUpgrade ends...");
}

/**
 * Registers each jazn file in migrationDir as a context in the copied jps-config-jse.xml, with the
 * file name as key and the path as value. migrationDir must exist as a directory, because
 * listFiles returns null otherwise; an empty directory gives an empty map. It reads the static
 * fields, so getParamsFromMap must have run first.
 */
public static void updateJPSConfig() throws OIMUpgradeException {
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Updating the JPS Config Directory");
	String jpsConfig = migrationDir + File.separator + "jps-config-jse.xml";
	
	File migDir = new File(migrationDir);
	
	FilenameFilter filter = new JaznFileNameFilter();
	
	File[] jaznFiles = migDir.listFiles(filter);
	
	Map<String, String> srcContexts  = new HashMap<>(jaznFiles.length);
	
	for (File file : jaznFiles) {
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Adding context :"+file.getName());
		srcContexts.put(file.getName(), file.getPath());
	}
	
	try {
		 JpsMigrationUtil.updateJpsConfig(jpsConfig,srcContexts);
	}catch(Exception e) {
		throw new OIMUpgradeException("Error in Updating JPS Config",e);
	}
	
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Update of JPS Config Complete");
}

/**
 * Migrates each jazn file found in migrationDir into the policy store, one call per file, passing
 * the options type, configFile and src.
 */
private void migrateJAZN() throws OIMUpgradeException {
	String jpsConfig = migrationDir + File.separator + "jps-config-jse.xml";
	
	// JVM-wide and left set after return, so later JPS use in this process reads the copied
	// config.
	System.getProperties().setProperty("oracle.security.jps.config", jpsConfig );
	
	Map<String, String> options = new HashMap<String, String>();
	
	options.put("type", "policyStore");
	
	options.put("configFile", jpsConfig);
	
	File migDir = new File(migrationDir);
	
	FilenameFilter filter = new JaznFileNameFilter();
	
	File[] jaznFiles = migDir.listFiles(filter);
	
	// Keyed by file name, which is unique within one directory, so no context is dropped.
	Map<String, String> srcContexts  = new HashMap<>(jaznFiles.length);
	
	for (File file : jaznFiles) {
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Adding context :"+file.getName());
		srcContexts.put(file.getName(), file.getPath());
	}
	
	try {
	// HashMap order is unspecified, so contexts migrate in no fixed order; the first failure stops
	// the loop and skips the rest.
	for (String src : srcContexts.keySet()) {
		// Only the file name is passed, not its path; the same options map is reused, with src
		// overwritten on each pass.
		options.put("src", src);
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Starting migration for context ...  "+src + "\n");
	JpsMigrationUtil.migrateSecuirtyStore(options);
	}
	}catch(Exception e) {
		throw new OIMUpgradeException("Error in MigratingSecurity Store",e);
	}
}


/**
 * Copies settings into fields shared by all instances and derives paths from them. Example:
 * reportDir /rpt on Unix gives tempDirectory /rpt/temp and migrationDir /rpt/migrationDir. A
 * missing key puts the text null into derived paths rather than raising an error.
 */
public void getParamsFromMap(Map<String, String> map) {
	oimOracleHome = map.get("OIMHomeDirectory");
	sourceVersion = map.get("sourceVersion");
	serverType = map.get("serverType");
	outputReportFolder = map.get("reportDir");
	tempDirectory = outputReportFolder + File.separator + "temp";
	
    adminHost         = map.get("adminHostMachine");
    adminPort         = map.get("adminport");
    user            = map.get("adminUsername");
    adminPassword         = map.get("adminPassword");
    soaHost         = map.get("soaHostMachine");
    soaPort         = map.get("soaPortNumber");
    soaUserName         = map.get("SOAUsername");
	soaPassword         = map.get("SOAPassword");

	migrationDir = outputReportFolder + File.separator + "migrationDir";
	
	// Compared ignoring case; any other value, null included, gets the WAS EAR paths.
	if("WLS".equalsIgnoreCase(serverType))
		{
	locationOfOIMEAR = oimOracleHome + File.separator + relativeLocationOfOIMEAR;
	
	lolcationofSelfServiceEAR = oimOracleHome + File.separator + relativeLocationOfSelfServiceEAR;
		}
	else
		{
		locationOfOIMEAR = oimOracleHome + File.separator + relativeLocationOfOIMEAR_WAS;
		
		lolcationofSelfServiceEAR = oimOracleHome + File.separator + relativeLocationOfSelfServiceEAR_WAS;
		}
	
	domainDir = map.get("domainHome");
	wasCellHome= map.get("wasCellHome");
	
	// Both bootstrap paths are built whatever the server type; copyJAZNtoMigrationDirectory
	// chooses between them.
	locationBootStrapDir = domainDir + File.separator + relativeLocationofBootStrap;
	locationBootStrapDirWas = wasCellHome + File.separator + relativeLocationofBootStrap_WAS;
	
	// Passwords are left out of this line.
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "oimOracleHome :: " + oimOracleHome + ", sourceVersion :: " + sourceVersion + ", outputReportFolder :: " + outputReportFolder + ", tempDirectory :: " + tempDirectory + ", migrationDir :: " + migrationDir + ", locationOfOIMEAR :: " + locationOfOIMEAR + ", lolcationofSelfServiceEAR :: " + lolcationofSelfServiceEAR + ", domainDir :: " + domainDir + ", wasCellHome :: " + wasCellHome +  ", serverType :: " + serverType + ", locationBootStrapDir :: " + locationBootStrapDir + ", locationBootStrapDirWas :: " + locationBootStrapDirWas);

}

/**
 * Stages the migration inputs: creates tempDirectory, migrationDir and its bootstrap subdirectory,
 * then copies both jazn-data.xml policy files, the JPS config and the wallet. getParamsFromMap
 * must have run first.
 */
public void copyJAZNtoMigrationDirectory() throws OIMUpgradeException {
	
	File fTemp = new File(tempDirectory);
	
	// mkdirs also creates missing parents; if creation fails, that only surfaces in the copies
	// below.
	if(!fTemp.exists()) {
		fTemp.mkdirs();
	}
	
	File fMigration = new File(migrationDir);
	
	if(!fMigration.exists()) {
		fMigration.mkdirs();
	}
	
	File fBootStrap = new File(migrationDir + File.separator + "bootstrap");
	
	if(!fBootStrap.exists()) {
		fBootStrap.mkdirs();
	}
	
	// Unzip failures end the copy, so no policy file that tempDirectory held before is used.
	unzip(lolcationofSelfServiceEAR,tempDirectory);
	
	// Both source files are named jazn-data.xml, so each gets its own name in migrationDir to keep
	// them apart.
	UpgradeUtil.copyFile(new File(tempDirectory + File.separator + "META-INF" + File.separator + "jazn-data.xml"), new File(migrationDir + File.separator + "jazn-data-self.xml"));
	// The OIM EAR path is read as an exploded directory, not unzipped.
	UpgradeUtil.copyFile(new File(locationOfOIMEAR + File.separator + "META-INF" + File.separator + "jazn-data.xml"), new File(migrationDir + File.separator + "jazn-data-oim.xml"));
	
	String sourceLoc=null;
	// Exact match here, so only WLS uses the domain path; any other value reads from wasCellHome.
	if("WLS".equals(serverType))
		{
	sourceLoc = domainDir + File.separator + relativeLocationofJPSCONFIG;
		}
	else
		{
		sourceLoc = wasCellHome + File.separator + relativeLocationofJPSCONFIG_WAS;	
		}
	
	UpgradeUtil.copyFile(new File(sourceLoc), new File(migrationDir + File.separator + "jps-config-jse.xml"));
	
	String bootstrapSrcLoc=null;
	if("WLS".equals(serverType))
		{
		bootstrapSrcLoc = locationBootStrapDir + File.separator + "cwallet.sso";
		}
	else
		{
		bootstrapSrcLoc = locationBootStrapDirWas + File.separator + "cwallet.sso";
		}
	
	// Keeps cwallet.sso under bootstrap beside the copied config, the same relative layout as in
	// fmwconfig.
	UpgradeUtil.copyFile(new File(bootstrapSrcLoc), new File(migrationDir + File.separator + "bootstrap" + File.separator + "cwallet.sso"));
}

/**
 * Runs the ant target that grants the upgrade permissions on WLS.
 */
private void grantPermissionsUpgrade(Map<String, String> map) throws OIMUpgradeException
{	
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: Grant Permissions for WLS");
	
	final String oimHome = map.get("OIMHomeDirectory");
	final String baseDir = oimHome +File.separator +"server"+File.separator+"upgrade";
	final String strAdminHost = map.get("adminHostMachine");
	final String strAdminPort = map.get("adminport");
	final String serverURL = "t3://"+strAdminHost+":"+strAdminPort;
	
	// The cast requires the map to be a HashMap at runtime; any other Map type throws
	// ClassCastException.
	AntUtil antUtil = new AntUtil("oim-upgrade-plugin.xml", baseDir, (HashMap)map,"grantPermissionsUpgrade");
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "About to call the target " + "grantPermissionsWLSMDSmerge-unix");
	
	antUtil.setProperty("WLS_USER_NAME", map.get("adminUsername"));
	antUtil.setProperty("WLS_USER_PASS", map.get("adminPassword"));
	antUtil.setProperty("WLS_SERVER_URL", serverURL);
	
	antUtil.setProperty("OIM_HOME", oimHome);
	
	// The target is chosen by the host OS; both receive the same properties.
	if(OSValidator.isWindows())
	{
		AntUtil.runTarget("grantPermissionsWLSMDSmerge-win");
	}
	else
	{
		AntUtil.runTarget("grantPermissionsWLSMDSmerge-unix");
	}
	
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: Grant Permissions for WLS");
}

/**
 * Any extraction error is logged and rethrown with the archive path in the message.
 */
private static void unzip(String compositeZip, String templocation) throws OIMUpgradeException
  {
    ZipUnzip zipUtil = new ZipUnzip(m_logger);
    zipUtil.setMode(1);
    try {
      zipUtil.unZip(compositeZip, templocation);
    }
    catch (Exception e) {
      WriteLog.write(m_logger, e);
      throw new OIMUpgradeException("Error while extracting " + compositeZip, e);
    }
}

@Override
public boolean examine(Connection connection, Map<String, String> map,
		Logger logger) {
	m_logger = logger;
	
	getParamsFromMap(map);
	
	Boolean ret = true;
	WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Server Type received in examine of AuthorizationUpgrade :: " + serverType);
	
	if("WLS".equals(serverType) && sourceVersion.compareTo("11.1.2") >= 0) {
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Authorization.Examine Starts...");
		try {
			JPSContextUpdate util = new JPSContextUpdate();
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Domain Directory... " + domainDir);
		
		// WLS reads the domain's config/fmwconfig/jps-config.xml; the WAS branch reads fmwconfig
		// under wasCellHome.
		ret = util.checkDomainReassoc(domainDir + File.separator + "config" + File.separator + "fmwconfig","jps-config.xml",logger);
		}catch(Exception e) {
			WriteLog.write(m_logger, e);
			// Any exception counts as not reassociated.
			ret= false ;
		}
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Authorization.Examine Ends...");
	} else if("WAS".equals(serverType) && sourceVersion.compareTo("11.1.2") >= 0) {
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Authorization.Examine Starts...");
		try {
			JPSContextUpdate util = new JPSContextUpdate();		
		
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Domain Directory... " + wasCellHome);
		ret = util.checkDomainReassoc(wasCellHome + File.separator + "fmwconfig","jps-config.xml",logger);
		}catch(Exception e) {
			WriteLog.write(m_logger, e);
			ret= false ;
		}
		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Authorization.Examine Ends...");
	}
	
	
	
	
 return ret;
}

/**
 * Reports the examine outcome under one fixed label through DomainReassocReport; examine already
 * reloads the map into the shared fields. Any failure is rethrown carrying only its message.
 */
@Override
public void preUpgradeReport(Connection pDB, Map<String, String> pMap,
                            Logger pLogger) throws OIMUpgradeException {
  m_logger = pLogger;

  Map<String, Boolean> results = new HashMap<String, Boolean>();
  try {
    Boolean isDomainReassociated = examine(pDB, pMap, pLogger);

    results.put("Domain reassociated to DB based policy store", isDomainReassociated);

    DomainReassocReport rptHandler = new DomainReassocReport(m_logger, pMap);
    rptHandler.compileReport(results);
    
  } catch (Exception ex) {
    WriteLog.write(m_logger, ex);
    throw new OIMUpgradeException(ex.getMessage());
  }
}

/**
 * Nothing is reported after the upgrade.
 */
@Override
public void postUpgradeReport(Connection pDB, Map<String, String> pMap,
                          Logger pLogger) {
}

}

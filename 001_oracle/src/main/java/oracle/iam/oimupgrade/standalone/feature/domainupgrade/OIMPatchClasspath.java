/*
 * Upgrades a WebLogic domain for OIM by creating JDBC datasources and adding the JRF web-services
 * async pieces, with each step handed to a named Ant target in oim-upgrade-plugin.xml under the
 * OIM home's server/upgrade directory. doUpgrade drives the flow. It loads settings into static
 * fields through the two-argument constructor, then calls patchDomain, which creates ApplicationDB
 * and soaOIMLookupDB only when no matching file exists under config/jdbc. It then either runs the
 * cluster JMS script or adds the async template. Cluster detection asks the admin server through
 * JMX and the deployment API, and getOimAppName records the OIM target name as a side effect that
 * runClusterScript reads later. All settings are static, so every instance sees the most recently
 * loaded configuration.
 */
package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;
import oracle.iam.oimupgrade.standalone.utils.AntUtil;
import oracle.iam.oimupgrade.standalone.utils.JPSConfigUpdate;
import oracle.iam.oimupgrade.standalone.utils.OSValidator;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

import org.python.util.InteractiveInterpreter;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.SessionHelper;

public class OIMPatchClasspath implements OIMUpgradable {
    static InteractiveInterpreter interpreter = null;

    private static String oimSchemaUsername;
    private static String oimSchemaPassword;
    private static String jdbcURL;
    private static String sourceVersion;
    private static String targetVersion = "11.1.1.5.0";
    private static Logger m_logger;

    public OIMPatchClasspath() {}

    private static String templateLocation = "";
    private static String domainLocation = "";
    private static String oimHomeDir = "";
    private static String outputReportFolder;
    private static String lineSeparator = null;
    /**
     * Every method reads its settings through this map. It stays null until the two-argument
     * constructor runs, so doUpgrade with a null configMap needs an earlier construction to have
     * filled it.
     */
    private static HashMap<String,String> upgProperties = null;
    private static String mw_home = "";
    /**
     * Empty until getOimAppName finds an OIM module. It then holds that module's target name,
     * which runClusterScript passes to Ant as the cluster.
     */
    private static String oimClusterName = "";


    /**
     * Stores the map and logger in the shared static fields and copies the keys loggingDirectory,
     * OIMHomeDirectory, jdbcURL, OIMSchemaOwner, domainHome and middlewareHome from the map. A key
     * absent from the map leaves its field null. Because the fields are static, building a second
     * instance replaces the settings of the first.
     */
    public OIMPatchClasspath(HashMap<String, String> config, Logger logger) {
        upgProperties = config;
        outputReportFolder = upgProperties.get("loggingDirectory");
        oimHomeDir = upgProperties.get("OIMHomeDirectory");
        m_logger = logger;
        jdbcURL = upgProperties.get("jdbcURL");
        oimSchemaUsername = upgProperties.get("OIMSchemaOwner");
        domainLocation = upgProperties.get("domainHome");
        lineSeparator = System.getProperty("line.separator");
        mw_home = upgProperties.get("middlewareHome");
    }

    /**
     * Looks up the OIM application deployment in the domain's edit configuration and reads its
     * Targets. Only the first target decides: an ObjectName whose Type key is Cluster gives true,
     * and any other type gives false. An empty target array throws ArrayIndexOutOfBoundsException.
     * createDataSource logs such failures and continues, while doUpgrade wraps them in
     * OIMUpgradeException.
     */
    public static boolean isClusterOIM() throws MBeanException, IOException, InstanceNotFoundException,
                                                ReflectionException, AttributeNotFoundException, Exception {
        DomainUpgradeUtil util = new DomainUpgradeUtil(m_logger);
        MBeanServerConnection connection =
            util.getMBeanServerConnectionWLS(upgProperties.get("adminHostMachine"), upgProperties.get("adminport"),
                                             upgProperties.get("adminUsername"),
                                             upgProperties.get("adminPassword"));

        // Runs before the JMX lookup, so oimClusterName is also set whenever this check has run.
        String oimAppName = getOimAppName();
        ObjectName drs =
            new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
        // The EditService MBean's DomainConfiguration attribute gives the domain MBean.
        // lookupAppDeployment is invoked on it with the application name as its one String
        // argument, and the signature array must match for JMX to find the operation.
        ObjectName domainCfg = (ObjectName)connection.getAttribute(drs, "DomainConfiguration");
        ObjectName soaAuthProviderMbean =
            (ObjectName)connection.invoke(domainCfg, "lookupAppDeployment", new String[] { oimAppName },
                                          new String[] { "java.lang.String" });
        ObjectName[] Targets =
            (ObjectName[])connection.getAttribute(soaAuthProviderMbean, "Targets");


        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "providers.size[]..." + Targets.length);
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "providers Type..." + Targets[0].getKeyProperty("Type"));
        if (Targets[0].getKeyProperty("Type").equalsIgnoreCase("Cluster"))
            return true;
        else
            return false;

    }

    /**
     * Opens a t3 deployment session and lists EAR modules on all targets, keeping the module ID
     * that starts with oim#11.1. If several entries match, the last one listed wins. If none
     * match, it returns an empty string and leaves oimClusterName unchanged.
     */
    private static String getOimAppName() throws Exception {
        String oimAppName = "";
        WebLogicDeploymentManager deployManager = null;
        try {
            deployManager =
                SessionHelper.getDeploymentManager("t3", upgProperties.get("adminHostMachine"), upgProperties.get("adminport"),
                                                   upgProperties.get("adminUsername"),
                                                   upgProperties.get("adminPassword"));
            Target[] targets = deployManager.getTargets();
            TargetModuleID tmidArray[] = deployManager.getAvailableModules(ModuleType.EAR, targets);
            for (TargetModuleID tmid : tmidArray) {
                if (tmid.getModuleID().startsWith("oim#11.1")) {
                    // Each TargetModuleID pairs one module with one target, so a module deployed
                    // on several targets appears several times and the last target seen is kept.
                    oimClusterName = tmid.getTarget().getName();
                    oimAppName = tmid.getModuleID();
                }
            }
        } catch (TargetException e) {
            WriteLog.write(m_logger, e);
            throw e;
        } finally {
            // Releasing in finally closes the deployment session also when a TargetException is
            // rethrown.
            if (deployManager != null) {
                deployManager.release();
            }
        }
        return oimAppName;
    }

    
    /**
     * Checks by substring match on file names under domainHome/config/jdbc. For example,
     * "ApplicationDB" also matches any longer name that contains it. A missing directory holds
     * none.
     */
    public boolean ifDataSourceCreated(String domainHome, String fileName) throws OIMUpgradeException {
        String datasourceFileLocation = domainHome + File.separator + "config" + File.separator + "jdbc";
        File dir = new File(datasourceFileLocation);
        for (File file : dir.isDirectory() ? dir.listFiles() : new File[0]) {
            if (file.getName().contains(fileName)) {
                return true;
            }
        }
        return false;

    }

    private void addTemplate(String domainHome, String templateLocation) throws OIMUpgradeException {
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: OIMPatchClassPath.addTemplate()");
        // Backslashes become forward slashes because these paths go inside single-quoted Python
        // string literals in the WLST script, where a backslash would start an escape sequence.
        // Forward slashes still work as Windows paths.
        domainHome = domainHome.replace('\\', '/');
        templateLocation = templateLocation.replace('\\', '/');
        StringBuffer buf = new StringBuffer();
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "domainHome : " + domainHome);
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "templateLocation : " + templateLocation);
        // creating command to run in WLST
        buf.append("readDomain('");
        buf.append(domainHome);
        buf.append("')");
        buf.append(lineSeparator);
        buf.append("addTemplate('");
        buf.append(templateLocation);
        buf.append("')");
        buf.append(lineSeparator);
        buf.append("updateDomain()");
        buf.append(lineSeparator);
        buf.append("closeDomain()");
        buf.append(lineSeparator);
        buf.append("exit()");
        buf.append(lineSeparator);

        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "buffer : " + buf.toString());
        // AntUtil gets the script text, the plugin file and its directory, the settings map and
        // the label PatchClasspath. The two properties set next feed whichever addTemplate target
        // runs.
        AntUtil antUtil =
            new AntUtil("oim-upgrade-plugin.xml",
                        oimHomeDir + File.separator + "server" + File.separator + "upgrade", upgProperties,"PatchClasspath",buf.toString());
        antUtil.setProperty("DOMAIN_HOME", domainHome);
        antUtil.setProperty("TEMPLATE_LOCATION", templateLocation);

        // The target name ends in -win or -unix depending on OSValidator, so the plugin file must
        // define both variants.
        if (OSValidator.isWindows()) {
            AntUtil.runTarget("addTemplate-win");
        } else {
            AntUtil.runTarget("addTemplate-unix");
        }
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMPatchClassPath.addTemplate()");
    }

    /**
     * The capacities arrive as strings and go to Ant unchanged. patchDomain passes "0", "0", "50"
     * for ApplicationDB and "20" for all three for soaOIMLookupDB. The script buffer stays empty
     * here; the datasource is described only through Ant properties.
     */
    private void createDataSource(String domainHome, String DS_NAME, String jndiName, String jdbcFile,
                                 String targetServerName, String InitialCapacity, String MinCapacity, String MaxCapacity) throws OIMUpgradeException {
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: OIMPatchClassPath.patchDWDomain()");
        
        domainHome = domainHome.replace('\\', '/');
        StringBuffer buf = new StringBuffer();
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "domainHome : " + domainHome);
        AntUtil antUtil =
            new AntUtil("oim-upgrade-plugin.xml",
                        oimHomeDir + File.separator + "server" + File.separator + "upgrade", upgProperties,DS_NAME,buf.toString());
        String weblogic_url = "t3://" + upgProperties.get("adminHostMachine") + ":" + upgProperties.get("adminport");

        // dbURL keeps jdbcURL exactly as given behind the thin-driver prefix, while host, port and
        // SID are split out separately for the DB_ properties.
        String dburl = "jdbc:oracle:thin:@" + upgProperties.get("jdbcURL");
        String url = upgProperties.get("jdbcURL");
        // Slashes become colons so both host:port:sid and host:port/service forms split alike. For
        // example, "dbhost:1521/orcl" becomes "dbhost:1521:orcl" and splits into "dbhost", "1521"
        // and "orcl". A value with fewer than three parts throws ArrayIndexOutOfBoundsException
        // before any Ant target runs, and parts beyond the third are ignored.
        if (url.contains("/"))
            url = url.replace('/', ':');
        String[] split = url.split(":");
        String Host = split[0];
        String Port = split[1];
        String SID = split[2];

        antUtil.setProperty("WEBLOGIC_URL", weblogic_url);
        antUtil.setProperty("WEBLOGIC_USR_NAME", upgProperties.get("adminUsername"));
        antUtil.setProperty("WEBLOGIC_USR_PASSWORD", upgProperties.get("adminPassword"));
        antUtil.setProperty("DS_NAME", DS_NAME);
        antUtil.setProperty("TARGET_SERVER_NAME", targetServerName);
        antUtil.setProperty("jdbcFile", jdbcFile);
        antUtil.setProperty("jndiName", jndiName);
        antUtil.setProperty("dbPassword", upgProperties.get("OIMSchemaPassword"));
        antUtil.setProperty("dbURL", dburl);
        antUtil.setProperty("dbDriver", "oracle.jdbc.OracleDriver");
        antUtil.setProperty("dbUser", upgProperties.get("OIMSchemaOwner"));
        // A fixed 10000 value for every datasource this method creates.
        antUtil.setProperty("connectionTimeOut", "10000");
        antUtil.setProperty("MaxCapacity", MaxCapacity);
        antUtil.setProperty("MinCapacity", MinCapacity);
        antUtil.setProperty("InitialCapacity", InitialCapacity);
        antUtil.setProperty("DB_Host", Host);
        antUtil.setProperty("DB_Port", Port);
        antUtil.setProperty("DB_Sid", SID);
        String IS_CLUSTER = "";
        // A failed cluster check is only logged here. IS_CLUSTER then stays an empty string and
        // the Ant target still runs with it. Each catch does the same thing, and the final catch
        // of Exception covers anything the earlier ones miss.
        try {
            if (isClusterOIM()) {
                IS_CLUSTER = "true";
            } else {
                IS_CLUSTER = "false";
            }
        }catch (MBeanException e) {
            WriteLog.write(m_logger, e);
        } catch (IOException e) {
            WriteLog.write(m_logger, e);
        } catch (InstanceNotFoundException e) {
            WriteLog.write(m_logger, e);
        } catch (ReflectionException e) {
            WriteLog.write(m_logger, e);
        } catch (AttributeNotFoundException e) {
            WriteLog.write(m_logger, e);
        } catch (Exception e) {
            WriteLog.write(m_logger, e);
        }
        antUtil.setProperty("IS_CLUSTER", IS_CLUSTER);
        if (OSValidator.isWindows()) {
            AntUtil.runTarget("upgradeClassPath-win");
        } else {
            AntUtil.runTarget("upgradeClassPath-unix");
        }

        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMPatchClassPath.patchDWDomain()");
    }

    /**
     * Sets the oimOperationsDB datasource's target to the servers named by the SOA_SERVER_NAME
     * setting through the updateDatasource Ant target, with admin credentials and an empty script
     * buffer.
     */
    private void updateDatasource() throws OIMUpgradeException {
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: updateDatasource()");
        StringBuffer buf = new StringBuffer();
        AntUtil antUtil =
            new AntUtil("oim-upgrade-plugin.xml",
                        oimHomeDir + File.separator + "server" + File.separator + "upgrade", upgProperties,"UpdateDatasource",buf.toString());
        String targetServerNames = upgProperties.get("SOA_SERVER_NAME");
        String weblogic_url = "t3://" + upgProperties.get("adminHostMachine") + ":" + upgProperties.get("adminport");
        antUtil.setProperty("WEBLOGIC_URL", weblogic_url);
        antUtil.setProperty("WEBLOGIC_USR_NAME", upgProperties.get("adminUsername"));
        antUtil.setProperty("WEBLOGIC_USR_PASSWORD", upgProperties.get("adminPassword"));
        antUtil.setProperty("DS_NAME", "oimOperationsDB");
        antUtil.setProperty("TARGET_SERVER_NAME", targetServerNames);
        if (OSValidator.isWindows()) {
            AntUtil.runTarget("updateDatasource-win");
        } else {
            AntUtil.runTarget("updateDatasource-unix");
        }
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: updateDatasource()");
    }

    /**
     * Each datasource is checked by name under the domainHome setting but created through
     * dwDomain. doUpgrade passes domainLocation, which is read from that same key. ApplicationDB
     * gets JNDI name jdbc/ApplicationDBDS and file name oimApplicationDBDS, and targets the
     * OIM_SERVER_NAME servers.
     */
    public void patchDomain(String dwDomain, String dwtops1ExtendTemplate) throws OIMUpgradeException {
        
        if (!ifDataSourceCreated(upgProperties.get("domainHome"), "ApplicationDB")) {
            createDataSource(dwDomain, "ApplicationDB", "jdbc/ApplicationDBDS","oimApplicationDBDS",upgProperties.get("OIM_SERVER_NAME"), "0", "0", "50");
        }
    if (!ifDataSourceCreated(upgProperties.get("domainHome"), "soaOIMLookupDB")) {
    // The JPS update is nested inside the soaOIMLookupDB check, before that datasource is created,
    // and runs when serverType is "WLS" in any case. A later run, once the datasource file exists,
    // does not repeat it; a run whose update failed created no datasource and tries both again.
    if("WLS".equalsIgnoreCase(upgProperties.get("serverType"))) {
                WriteLog.writeMessage(m_logger, ODLLevel.INFO, "JPS Context Update Starts...");
                try {
                    JPSConfigUpdate util = new JPSConfigUpdate();
                    WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                                          "Domain Directory... " + upgProperties.get("domainHome"));
                    // Updates jps-config.xml in the domain's config/fmwconfig directory. Any
                    // failure becomes an OIMUpgradeException that ends patchDomain before
                    // soaOIMLookupDB is created.
                    util.updateJPSConfig(upgProperties.get("domainHome") + File.separator + "config" +
                                         File.separator + "fmwconfig", "jps-config.xml", m_logger);
                } catch (Exception e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException("Error in Updating idstore.oim to new JNDI name jdbc/soaOIMLookupDB",
                                                  e);
                }
                WriteLog.writeMessage(m_logger, ODLLevel.INFO, "JPS Context Update Ends...");
            }
    // soaOIMLookupDB uses the same name for its JNDI path and file, a fixed pool of 20
    // connections, and targets the SOA_SERVER_NAME servers.
    createDataSource(dwDomain, "soaOIMLookupDB", "jdbc/soaOIMLookupDB","soaOIMLookupDB",upgProperties.get("SOA_SERVER_NAME"), "20", "20", "20");
        }
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Domain patching completed");

    }

    /**
     * Uses the static settings from the two-argument constructor, or, run as a plugin with a
     * configMap, that map with the servers of the deployed applications.
     */
    @Override
    public void doUpgrade(Connection connection, Map<String, String> configMap,
                          Logger logger) throws OIMUpgradeException {
        // The new instance is built only for its constructor's effect on the static fields; the
        // object itself is discarded. It must run before the first log call, because m_logger is
        // set there.
        if (configMap != null) {
            new OIMPatchClasspath(DomainUpgradeUtil.withServerNames(configMap, logger), logger);
        }
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: OIMPatchClassPath.doUpgrade()");
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "oimHome directory: " + oimHomeDir);
        // Creating the datasource
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "domainlocation:" + domainLocation);
        // Read here only for the log messages that follow.
        sourceVersion = upgProperties.get("sourceVersion");
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "sourceVersion: " + sourceVersion);
        WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                              "Patching domain for OIM " + sourceVersion + " based deployment");
        patchDomain(domainLocation, templateLocation);
        // datasource creation end

        // Addition of Webservice and JMS servers to OIM managed server
        templateLocation =
                mw_home + "/oracle_common/common/templates/applications/oracle.jrf.ws.async_template_11.1.1.jar";
        // The single-server and cluster setups leave differently named JMS module files. If either
        // exists, the async pieces are treated as present and the step is skipped.
        if (!UpgradeUtil.ifFileExists(domainLocation + "/config/jms/jrfwsasyncjmsmodule-jms.xml") &&
            !UpgradeUtil.ifFileExists(domainLocation + "/config/jms/jrfwsasyncjmsmodule_oim_cluster-jms.xml")) {
            // Any failure in the cluster check or in applying the JRF async pieces is logged and
            // fails the upgrade, so a rerun tries this step again.
            try {
                // isClusterOIM also fills oimClusterName through getOimAppName, which
                // runClusterScript needs. Clusters get the UDD creation script instead of the
                // template.
                if (isClusterOIM()) {
                    WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                                          "Oracle JRF Web Services Asynchronous Services - 11.1.1.0 Template already applied");
                    String scriptLocation =
                        upgProperties.get("middlewareHome") + "/oracle_common/webservices/bin/jrfws-async-createUDDs.py";
                    runClusterScript(domainLocation, scriptLocation);
                } else {
                    WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                                          "Oracle JRF Web Services Asynchronous Services - 11.1.1.0 Template already applied");
                    addTemplate(domainLocation, templateLocation);
                }
            }catch (MBeanException e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException(e);
                } catch (IOException e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException(e);
                } catch (InstanceNotFoundException e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException(e);
                } catch (ReflectionException e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException(e);
                } catch (AttributeNotFoundException e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException(e);
                } catch (Exception e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException(e);
                }
            
        } else {
            WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                                  "Oracle JRF Web Services Asynchronous Services - 11.1.1.0 Template already applied");
        }
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMPatchClassPath.doUpgrade()");
    }

    /**
     * Runs the JRF async JMS Ant target, with the script, for the cluster found by getOimAppName.
     * The static templateLocation is overwritten with the script path.
     */
    private void runClusterScript(String domainHome, String scriptLocation) throws OIMUpgradeException {
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: OIMPatchClassPath.runClusterScript()");
        domainHome = domainHome.replace('\\', '/');
        templateLocation = scriptLocation.replace('\\', '/');
        StringBuffer buf = new StringBuffer();
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "domainHome : " + domainHome);
        WriteLog.writeMessage(m_logger, ODLLevel.INFO, "scriptLocation : " + scriptLocation);


        AntUtil antUtil =
            new AntUtil("oim-upgrade-plugin.xml",
                        oimHomeDir + File.separator + "server" + File.separator + "upgrade", upgProperties,"JRFWSASYNCJMSMODULE_JMS",buf.toString());
        // cluster is whatever getOimAppName last recorded, and stays empty if no OIM module
        // matched.
        antUtil.setProperty("domain_home", domainHome);
        antUtil.setProperty("cluster", oimClusterName);
        antUtil.setProperty("script_location", templateLocation);

        if (OSValidator.isWindows()) {
            AntUtil.runTarget("JRFWSASYNCJMSMODULE_JMS-win");
        } else {
            AntUtil.runTarget("JRFWSASYNCJMSMODULE_JMS-unix");
        }

        WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMPatchClassPath.runClusterScript()");
    }

   
    /**
     * Copies the template jar to a backup named ..._orig.jar in the OIM home's
     * common/templates/applications directory, then deletes the original. It clears temp/META-INF
     * under the logging directory and rebuilds the jar from whatever the temp folder then holds;
     * nothing in this method fills that folder. Copying before deleting keeps a copy of the
     * original jar if the later steps fail.
     */
    private void prepareTemplatePatchedJar(String templateLocation) throws OIMUpgradeException {
        WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                              " START: OIMPatchClassPat.prepareTemplatePatchedJar()");
        String templateJarDirectoryPath =
            oimHomeDir + File.separator + "common" + File.separator + "templates" + File.separator + "applications" +
            File.separator;
        try {
            File orignalTemplateJar = new File(templateLocation);
            File orignalTemplateJarRenamed =
                new File(templateJarDirectoryPath + "oracle.oim_11.1.1.3.0_template_ps1_upgrade_r2_orig.jar");

            UpgradeUtil.copyFile(orignalTemplateJar, orignalTemplateJarRenamed);
            File temp = new File(outputReportFolder + File.separator + "temp");
            String templateExractDir = temp.getAbsolutePath();
            boolean success = orignalTemplateJar.delete();
            // A failed META-INF deletion raises its own OIMUpgradeException with a message about
            // that directory.
            if (UpgradeUtil.ifFileExists(outputReportFolder + File.separator + "temp" + File.separator + "META-INF")) {
                try {
                    UpgradeUtil.delete(new File(outputReportFolder + File.separator + "temp" + File.separator +
                                                "META-INF"));
                } catch (IOException e) {
                    WriteLog.write(m_logger, e);
                    throw new OIMUpgradeException("An error occured while deleting the meta-inf directory");
                }
            }
            // The jar is rebuilt only when deleting the original succeeded. Otherwise the error is
            // logged and the method returns normally, leaving only the backup copy.
            if (success) {
                File folder = new File(templateExractDir);
                File[] files = folder.listFiles();
                UpgradeUtil.createJarArchive(new File(templateJarDirectoryPath +
                                                      "oracle.oim_11.1.1.3.0_template_ps1_upgrade_r2.jar"), folder,
                                             files);
            } else {
                WriteLog.writeMessage(m_logger, ODLLevel.ERROR,
                                      "oracle.oim_11.1.1.3.0_template_ps1_upgrade_r2.jar could not be renamed.");
            }
        } catch (IOException e) {
            WriteLog.write(m_logger, e);
            throw new OIMUpgradeException("An error occured while updating details for data source ApplicationDBDS");
        } catch (SecurityException e) {
            WriteLog.write(m_logger, e);
            throw new OIMUpgradeException("An error occured while accessing temp directory");
        } catch (Exception e) {
            WriteLog.write(m_logger, e);
            throw new OIMUpgradeException("An error occured while copying oracle.oim_11.1.1.3.0_template_ps1_upgrade_r2.jar");
        }
        WriteLog.writeMessage(m_logger, ODLLevel.INFO,
                              " END: OIMPatchClassPat.prepareTemplatePatchedJar()");

    }

    /**
     * Copies five keys into the static fields, including oimSchemaPassword, which the constructor
     * never sets. upgProperties is left untouched, so methods that read the map do not see these
     * values.
     */
    private void getParamsFromMap(Map<String, String> configMap) {
        oimHomeDir = configMap.get("OIMHomeDirectory");
        domainLocation = configMap.get("domainHome");
        oimSchemaUsername = configMap.get("OIMSchemaOwner");
        oimSchemaPassword = configMap.get("OIMSchemaPassword");
        jdbcURL = configMap.get("jdbcURL");
    }

    /**
     * Always reports the upgrade as applicable. The two report hooks below do nothing, so
     * doUpgrade carries all of this class's work.
     */
    @Override
    public boolean examine(Connection connection, Map<String, String> configMap,
                           Logger logger) {

        return true;
    }

    @Override
    public void preUpgradeReport(Connection connection, Map<String, String> configMap,
                                 Logger logger) {
    }

    @Override
    public void postUpgradeReport(Connection connection, Map<String, String> configMap,
                                  Logger logger) {
    }

}

/*
 * Upgrades an identity-management domain after a product upgrade. On WebSphere it rewrites two
 * paths in a properties file and runs an Ant redeploy target. On WebLogic it checks the source
 * release, deploys the upgrade EAR, runs the flag-gated patch steps that the release needs and
 * writes an HTML report from a Velocity template. The EAR deployment must run first, because it
 * stores the OIM and SOA server names in static fields that the classpath patch later copies into
 * the argument map.
 */
package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.onehop.ReleaseVersionsEnum;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;
import oracle.iam.oimupgrade.standalone.utils.AntUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * Only one report object exists per instance, and the same object is rendered whether the upgrade
 * succeeds or fails.
 */
public class OIMDomainUpgrade implements OIMUpgradable {
	private static Logger m_logger;
	private PatchDomainReportVO patchDomainReportVO = new PatchDomainReportVO();

	String reportFileName;
	String reportDir;
	private static String ERROR_GENERATING_REPORT = "Error occurred while generating report : ";

	private static String DOMAIN_UPGRADE_REPORT_TEMPLATE_NAME = "schema/DomainUpgradeReportTemplate.vm";
	/**
	 * Empty until deployEar runs. Because these are static, every instance shares the values from
	 * the most recent deployment.
	 */
	private static String OIM_SERVER_NAME = "";
	private static String SOA_SERVER_NAME = "";
	
	OIMUpgradeEarDeployer earDeployer = null;
	private static final String IDM_PATH_STR = "IDM_Path";
	private static final String ORACLE_COMMMON_PATH_STR = "ORACLE_COMMMON_Path";


	@Override
	public void doUpgrade(Connection connection, Map<String, String> argsMap, Logger logger) throws OIMUpgradeException {
		m_logger = logger;

		if ("WAS".equalsIgnoreCase(argsMap.get("serverType"))) {
			websphereUpgrade(argsMap);
		} else {// weblogic
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: OIMDomainUpgrade.doUpgrade()");

			try {
				// The file name and directory are set before any step that can fail, so the catch
				// block below can still write the report.
				reportFileName = "PATCHDOMAIN.html";
				reportDir = argsMap.get("reportDir");

				ReleaseVersionsEnum relVersionEnumVal = ReleaseVersionsEnum.getEnumFromRelString(argsMap.get("sourceVersion"));

				if (null == relVersionEnumVal) {
					// This is thrown inside the try block, so a failed report is still written
					// before the exception reaches the caller.
					throw new OIMUpgradeException("Invalid source version");
				}

				// Deploy the upgrade ear
				deployEar(connection, argsMap, logger);

				// R1, R1PS1 and R1PS2 run the same chain. R2 skips the R1PS1 step. R2PS1 runs only
				// the classpath patch and writes no report, and any other release does nothing
				// after the EAR deployment.
				switch (relVersionEnumVal) {
					case R1:
						WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Entering case for upgrade from R1(11.1.1.3.0)");
						upgradeFromR1PS1(connection, argsMap, logger);
						upgradeFromR2(connection, argsMap, logger);
						patchClasspath(connection, argsMap, logger);
						generateReport(patchDomainReportVO, reportFileName, reportDir);

						break;

					case R1PS1:
						WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Entering case for upgrade from R1PS1(11.1.1.5.0)");
						upgradeFromR1PS1(connection, argsMap, logger);
						upgradeFromR2(connection, argsMap, logger);
						patchClasspath(connection, argsMap, logger);
						generateReport(patchDomainReportVO, reportFileName, reportDir);
						break;
					case R1PS2:
						WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Entering case for upgrade from R1PS2(11.1.1.7.0)");
						upgradeFromR1PS1(connection, argsMap, logger);
						upgradeFromR2(connection, argsMap, logger);
						patchClasspath(connection, argsMap, logger);
						generateReport(patchDomainReportVO, reportFileName, reportDir);
						break;
					case R2:
						WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Entering case for upgrade from R2(11.1.2.0.0)");
						upgradeFromR2(connection, argsMap, logger);
						patchClasspath(connection, argsMap, logger);
						generateReport(patchDomainReportVO, reportFileName, reportDir);
						break;
					case R2PS1:
						WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Entering case for upgrade from R2PS1(11.1.2.1.0)");
						patchClasspath(connection, argsMap, logger);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				try {
					generateReport(patchDomainReportVO, reportFileName, reportDir);
				} catch (Exception f) {
					WriteLog.writeMessage(m_logger, ODLLevel.ERROR, "Exception while generating Domain Upgrade Report.");
				}
				// An OIMUpgradeException is rethrown unchanged; any other exception is wrapped
				// with its message and cause.
				throw e instanceof OIMUpgradeException ? (OIMUpgradeException) e : new OIMUpgradeException(e.getMessage(), e);
			}
		}
	}

	private void websphereUpgrade(Map<String, String> argsMap) throws OIMUpgradeException {

		WriteLog.writeMessage(m_logger, ODLLevel.INFO, " START: Redeployment of websphere binaries");
		// The properties file is rewritten before the Ant target runs, presumably so the target
		// sees the current install paths.
		updateRedeploymentPath(argsMap);

		String oimHome = argsMap.get("OIMHomeDirectory");

		String baseDir = oimHome + File.separator + "server" + File.separator + "upgrade";

		// The cast requires argsMap to be a HashMap at runtime; any other Map type fails with
		// ClassCastException.
		AntUtil antUtil = new AntUtil("oim-upgrade-plugin.xml", baseDir, (HashMap) argsMap, "redeployBinaryWas");

		WriteLog.writeMessage(m_logger, ODLLevel.INFO, "About to call the target redeploy-binary-websphere-unix");

		antUtil.setProperty("WAS_USER_NAME", argsMap.get("adminUsername"));
		antUtil.setProperty("WAS_USER_PASS", argsMap.get("adminPassword"));
		antUtil.setProperty("OIM_HOME", oimHome);
		antUtil.setProperty("CUSTOM_PROFILE", argsMap.get("customProfilePath"));

		AntUtil.runTarget("redeploy-binary-websphere-unix");
		// runTarget is static, so the error check goes through this instance after the target has
		// run.
		antUtil.processRedeployException();

		WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: Redeployment of websphere binaries");

	}

	private void updateRedeploymentPath(Map<String, String> argsMap) throws OIMUpgradeException {
		FileInputStream in = null;
		BufferedReader reader = null;
		FileOutputStream out = null;

		try {
			String oimHome = argsMap.get("OIMHomeDirectory");
			String middlewareHome = argsMap.get("middlewareHome");
			String wasRdployPropPath = oimHome + File.separator + "server" + File.separator + "upgrade" + File.separator + "input_websphere_binary_update.properties";
			String oracleCommonPath = middlewareHome + File.separator + "oracle_common";

			in = new FileInputStream(wasRdployPropPath);
			reader = new BufferedReader(new InputStreamReader(in));
			String line = null;
			StringBuilder fileContent = new StringBuilder();

			// Each line is copied as it is unless its trimmed text starts with one of the two
			// keys. Any longer key that shares the prefix also matches. A matching line is
			// replaced with key=value. For example, a middlewareHome of /u01/mw yields
			// ORACLE_COMMMON_Path=/u01/mw/oracle_common.
			while ((line = reader.readLine()) != null) {
				if (line.trim().startsWith(IDM_PATH_STR)) {
					line = IDM_PATH_STR + "=" + oimHome;
				} else if (line.trim().startsWith(ORACLE_COMMMON_PATH_STR)) {
					line = ORACLE_COMMMON_PATH_STR + "=" + oracleCommonPath;
				}

				fileContent.append(line);
				fileContent.append(System.getProperty("line.separator"));
			}
			// The whole file is read into memory before the output stream is opened, because
			// opening it truncates the same file. Lines are joined with the platform separator and
			// encoded with the default charset.
			out = new FileOutputStream(wasRdployPropPath);
			out.write(fileContent.toString().getBytes());

		} catch (Exception e) {
			throw new OIMUpgradeException("Error in updating IDM/Oracle common path. ", e);
		} finally {
			try {
				if (null != reader) {
					reader.close();
				}
				if (null != in) {
					in.close();
				}
				if (null != out) {
					out.close();
				}
			} catch (IOException e) {

			}
		}
	}

	private void upgradeFromR1PS1(Connection connection, Map<String, String> argsMap, Logger logger) throws Exception {
		try {
			// Boolean.parseBoolean gives false for null or for any text other than "true" (case
			// ignored), so a missing flag skips the step.
			boolean tcrConfUpg = Boolean.parseBoolean(argsMap.get("oim.domainextension.jndiprovider.patch"));
			if (tcrConfUpg) {
				ConfigureForeignJNDIProvider jndiProvider = new ConfigureForeignJNDIProvider();
				jndiProvider.doUpgrade(connection, argsMap, m_logger);
			}
		} catch (Throwable t) {
			WriteLog.write(m_logger, t);
			throw new OIMUpgradeException(t.getMessage(), t);
		}

		boolean oppsUpgradeFlag = Boolean.parseBoolean(argsMap.get("oim.domainextension.opss.patch"));
		if (oppsUpgradeFlag) {
			// The OPSS and JRF handlers take their settings from the constructor, so their
			// doUpgrade calls get only nulls.
			OPSSUpgrade oppsUpgHandler = new OPSSUpgrade((HashMap) argsMap, logger);
			oppsUpgHandler.doUpgrade(null, null, null);
		}

		boolean jrfUpgradeFlag = Boolean.parseBoolean(argsMap.get("oim.domainextension.jrf.patch"));
		if (jrfUpgradeFlag) {
			JRFUpgrade jrfUpgHandler = new JRFUpgrade((HashMap) argsMap, logger);
			jrfUpgHandler.doUpgrade(null, null, null);
		}
	}

	private void upgradeFromR2(Connection connection, Map<String, String> argsMap, Logger logger) throws Exception {
	}

	private void patchClasspath(Connection connection, Map<String, String> argsMap, Logger logger) throws Exception {
		boolean classtpathUpg = Boolean.parseBoolean(argsMap.get("oim.domainextension.classpath.patch"));
		if (classtpathUpg) {
			// This writes into the caller's map. The names are the ones captured by deployEar, and
			// they stay empty strings if that has not run.
			argsMap.put("OIM_SERVER_NAME", OIM_SERVER_NAME);
			argsMap.put("SOA_SERVER_NAME", SOA_SERVER_NAME);
			OIMPatchClasspath oimClassPathUpgHandler = new OIMPatchClasspath((HashMap) argsMap, logger);
			oimClassPathUpgHandler.doUpgrade(null, null, null);
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, " END: OIMDomainUpgrade.doUpgrade()");
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, " IS THREAD INTERRUPTED" + Thread.currentThread().isInterrupted());
		}
	}

	private void deployEar(Connection connection, Map<String, String> argsMap, Logger logger) throws Exception {
		try {
			earDeployer = new OIMUpgradeEarDeployer();
			earDeployer.doUpgrade(connection, argsMap, m_logger);
			// The OIM name comes from this deployer instance, but the SOA name comes from a static
			// getter.
			OIM_SERVER_NAME = earDeployer.getOimServerName();
			SOA_SERVER_NAME = OIMUpgradeEarDeployer.getSoaServerName();
		} catch (Throwable t) {
			WriteLog.write(m_logger, t);
			throw new OIMUpgradeException(t.getMessage(), t);
		}
	}

	/**
	 * Configures Velocity to load templates from the classpath and returns an empty context.
	 * Velocity.init runs on every report generation.
	 */
	private static VelocityContext getVelocityContext() throws Exception {
		Properties velocityProperties = new Properties();
		velocityProperties.put("resource.loader", "class");
		velocityProperties.put("class.resource.loader.description", "Velocity Classpath Resource Loader");
		velocityProperties.put("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
		Velocity.init(velocityProperties);
		VelocityContext context = new VelocityContext();
		
		return context;
	}
	
	/**
	 * Renders the template with the report object under the key PatchDomainReportVO, creates the
	 * directory if needed, and writes the output wrapped in html and body tags. Only I/O failures
	 * are logged and swallowed; any other exception reaches the caller.
	 */
	private static void generateReport(PatchDomainReportVO patchDomainReportVO, String reportFileName, String reportDir) throws Exception {
		try {
			VelocityContext context = getVelocityContext();
			context.put("PatchDomainReportVO", patchDomainReportVO);
			StringWriter reportDetails = new StringWriter();
			Velocity.mergeTemplate(DOMAIN_UPGRADE_REPORT_TEMPLATE_NAME, "UTF-8", context, reportDetails);
			String reportString = reportDetails.getBuffer().toString();
			
			File outputDir = new File(reportDir);
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}
			File report = new File(reportDir+"/"+reportFileName);
			BufferedWriter reportWriter = new BufferedWriter(new FileWriter(report));
			reportWriter.append("<html><body>");
			reportWriter.append(reportString);
			reportWriter.append("</body></html>");
			reportWriter.close();
		} catch (FileNotFoundException fnfe) {
			m_logger.log(Level.SEVERE, ERROR_GENERATING_REPORT, fnfe);
		} catch (IOException ioe) {
			m_logger.log(Level.SEVERE, ERROR_GENERATING_REPORT, ioe);
		}
	}

	
	@Override
	public void preUpgradeReport(Connection connection, Map<String, String> argsMap, Logger logger) {

	}

	@Override
	public boolean examine(Connection connection, Map<String, String> argsMap, Logger logger) {
		// Returns true without looking at the connection or the arguments.
		return true;
	}

	@Override
	public void postUpgradeReport(Connection connection, Map<String, String> argsMap, Logger logger) {

	}
}

/*
 * Runs the SOA step of an upgrade. doUpgrade checks whether the SOA step applies, copies the
 * parameters into fields and deploys composites; when the source release is R1, R1PS1 or R1PS2 on
 * a WLS server, it also sets the human task display information for each enabled workflow
 * definition. That update reads definition IDs from the database and looks each one up as a
 * composite through a locator. It then collects the target namespaces of the composite's workflow
 * components and writes a display entry pointing at the OIM front-end host and port from MDS,
 * unless an entry is already set. getParamsFromMap must run first, because the later steps read
 * the fields it fills, and the JNDI properties and host/port map are cached after first use.
 */
package oracle.iam.oimupgrade.standalone.feature.soa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants;
import oracle.bpel.services.workflow.client.WorkflowServiceClientFactory;
import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.metadata.taskdefinition.model.TaskDefinition;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.runtimeconfig.model.ObjectFactory;
import oracle.bpel.services.workflow.runtimeconfig.model.TaskDisplayInfoType;
import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.config.jaxb.XmlConfig;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.onehop.ReleaseVersionsEnum;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;
import oracle.iam.oimupgrade.standalone.ValidatorUpgradeUtil;
import oracle.iam.oimupgrade.standalone.feature.config.MergeOIMConfig;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;
import oracle.iam.platform.workflowservice.__;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Composite;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.LocatorFactory;
import oracle.soa.management.util.ComponentFilter;

public class SOAUpgrade implements OIMUpgradable {

	/**
	 * Written as the URI of each new task display entry; getTaskURI returns it for any non-blank
	 * composite name.
	 */
	public static final String HUMAN_TASK_RELATIVE_URL = "/identity/faces/adf.task-flow?_id=ApprovalTask_TaskFlow&_document=WEB-INF/ApprovalTask_TaskFlow.xml";
	/**
	 * Used both to read existing display info and as the application of the new entry, so only
	 * entries for this application count as already set.
	 */
	public static final String HUMAN_TASK_DEFAULT_APPLICATION_NAME = "worklist";
	/**
	 * Compared case-insensitively with serverType: it selects the t3/WebLogic connection settings
	 * over WebSphere and gates the human task URI update.
	 */
	private static final String WLS_SERVER = "WLS";
	/**
	 * These static fields are filled by getParamsFromMap and shared across instances;
	 * soaPortNumber must parse as an int for upgradeComposite.
	 */
	static String soaPortNumber = null;
	static String soaHostMachine = null;
	static String WLName = null;
	static String WLPassWord = null;
	static String outputReportFolder = null;
	static String oim11gHome = "";
	/**
	 * Replaced on every doUpgrade call; all other methods log through it.
	 */
	private static Logger m_logger = null;
	/**
	 * Mapped to a ReleaseVersionsEnum in doUpgrade to decide whether the URI update runs.
	 */
	private static String sourceVersion;
	private static String targetVersion;
	private String soaUrl;
	/**
	 * These MDS settings are passed to MergeOIMConfig.getXmlConfig to read the OIM front-end URL.
	 */
	private static String oimMDSUserName = null;
	private static String oimMDSJDBCUrl = null;
	private static String oimMDSApplicationName = null;
	private static String oimMDSSchemaPassword = null;
	private String serverType;

	/**
	 * Read only when the server type is not WLS.
	 */
	private String soaBootstrapPort = null;

	/**
	 * Initial context factory class name, used for both the JNDI properties and the workflow
	 * client.
	 */
	private String soaContextFactory = null;
	/**
	 * Replaced by the caller's map in doUpgrade and handed to MergeOIMConfig and
	 * CompositeDeployerItem.
	 */
	private Map<String, String> m_params = new HashMap<String, String>();
	/**
	 * Built once on first use from the current fields; later changes to soaUrl or credentials are
	 * not picked up by this instance.
	 */
	private Hashtable<String, String> jndiProps = null;
	/**
	 * Filled on first use so the MDS configuration is read once per instance, however many
	 * composites are processed.
	 */
	private Map<String, String> oimHostANDPortMap = null;

	public void doUpgrade(Connection connection, Map<String, String> params,
			Logger logger) throws OIMUpgradeException {
		// Stored before anything else so that the helper methods can log.
		m_logger = logger;
		WriteLog.writeMessage(m_logger, ODLLevel.INFO,
				"SOAUpgade.doUpgrade start...");
		m_params = params;
		// When this returns false, nothing else runs and the completion message is not logged.
		boolean performSOAUpgrade = ValidatorUpgradeUtil
				.performSoaUpgrade(params);

		if (performSOAUpgrade) {

			// Must precede upgradeComposite, which reads the host, credentials, port and folders
			// set here.
			getParamsFromMap(params);
			// deploy the SOA composites
			upgradeComposite();
			// An unrecognised or missing source version gives null and skips the switch entirely.
			ReleaseVersionsEnum relVersionEnumVal = ReleaseVersionsEnum
					.getEnumFromRelString(sourceVersion);

			// The three cases fall through to one block; other releases deploy composites only,
			// and a non-WLS server type skips the URI update too.
			if (relVersionEnumVal != null) switch (relVersionEnumVal) {
			case R1:
			case R1PS1:
			case R1PS2:
				if (WLS_SERVER.equalsIgnoreCase(serverType)) {
					upgradeR1ToR2HumanTaskURI(connection);
				}

			}
			WriteLog.writeMessage(m_logger, ODLLevel.INFO,
					"SOAUpgrade.doUpgrade completes.");
		}
	}

	/**
	 * Update the human task uri for all registered composites when upgrading
	 * from R1/R1PS1/R1PS2
	 * 
	 * @param connection
	 * @throws OIMUpgradeException
	 */
	private void upgradeR1ToR2HumanTaskURI(Connection connection)
			throws OIMUpgradeException {
		WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION,
				"Performing R1/R1PS1/R1PS2 to R2 SOA upgrade human task URI");
		// Any Throwable is logged and wrapped, so an OIMUpgradeException from the helpers reaches
		// the caller wrapped a second time.
		try {
			List<String> allRegisteredComposites = getAllRegisteredComposites(connection);
			if (allRegisteredComposites != null) {
				updateHumanTaskURI(allRegisteredComposites);
			}
		} catch (Throwable e) {
			m_logger.log(Level.SEVERE,
					"Exception in SOAUpgade.upgradeR1ToR2HumanTaskURI", e);
			throw new OIMUpgradeException(
					"Exception in SOAUpgade.upgradeR1ToR2HumanTaskURI", e);
		}
		WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION,
				"SOA Upgrade human task URI from R1/R1PS1/R1PS2 to R2 completed");
	}

	/**
	 * Update human task uri for all SOA composites
	 * 
	 * @param allRegisteredComposites
	 * @throws OIMUpgradeException
	 */
	public void updateHumanTaskURI(List<String> allRegisteredComposites)
			throws OIMUpgradeException {
		// Declared outside the try so the finally block can close the locator and destroy the
		// admin context.
		IWorkflowContext adminCtx = null;
		ITaskQueryService querySvc = null;
		Locator locator = null;
		String oimComposite = null;
		try {
			locator = LocatorFactory.createLocator(getJndiProps());
			// getAdminContext authenticates through its own workflow client; the query service
			// from the client below is the one used to destroy the context.
			adminCtx = getAdminContext();
			IWorkflowServiceClient workflowServiceClient = getWorkflowServiceClient();
			querySvc = workflowServiceClient.getTaskQueryService();
			for (int i = 0; i < allRegisteredComposites.size(); i++) {
				oimComposite = allRegisteredComposites.get(i);
				// Each name is a DEFINITIONID from WF_DEFINITION; a name with no matching
				// composite on the server is logged and skipped without failing.
				Composite composite = locator.lookupComposite(oimComposite);
				if (composite == null) {
					WriteLog.writeMessage(
							m_logger,
							ODLLevel.WARNING,
							"The composite "
									+ oimComposite
									+ " is skipped becasue it does not exist on SOA server");
				} else {
					// Null or empty means the composite has no workflow components, so nothing is
					// written for it.
					List<String> taskDefinitionNameSpaceList = getHumanTaskNameSpaceListByCompositeDN(
							composite.getCompositeDN().getStringDN(), locator,
							workflowServiceClient, adminCtx);
					if (taskDefinitionNameSpaceList != null
							&& !taskDefinitionNameSpaceList.isEmpty()) {
						IRuntimeConfigService runtimeConfigService = workflowServiceClient
								.getRuntimeConfigService();
						ObjectFactory objectFactory = new ObjectFactory();
						List<TaskDisplayInfoType> taskDisplayInfoList = new ArrayList<TaskDisplayInfoType>();

						// Served from the cache after the first composite.
						Map<String, String> oimHostANDPortMap = getOIMHostAndPort();
						TaskDisplayInfoType taskDisplayInfoType = objectFactory
								.createTaskDisplayInfo();
						taskDisplayInfoType
								.setApplicationName(HUMAN_TASK_DEFAULT_APPLICATION_NAME);
						if (oimHostANDPortMap.containsKey("HTTPSPORT")) {
							taskDisplayInfoType.setHttpsPort(oimHostANDPortMap
									.get("HTTPSPORT"));
							taskDisplayInfoType.setHttpPort("0");

						} else {
							taskDisplayInfoType.setHttpPort(oimHostANDPortMap
									.get("PORT"));
							taskDisplayInfoType.setHttpsPort("0");
						}

						taskDisplayInfoType.setHostname(oimHostANDPortMap
								.get("HOST"));
						taskDisplayInfoType.setUri(getTaskURI(oimComposite));
						// This single-entry list is reused for every namespace of the composite.
						taskDisplayInfoList.add(taskDisplayInfoType);
						for (String taskDefinitionNS : taskDefinitionNameSpaceList) {
							// Existing display info is looked up per namespace at the composite's
							// revision and partition for the worklist application.
							List<TaskDisplayInfoType> retrievedTaskDisplayInfoList = runtimeConfigService
									.getTaskDisplayInfo(
											adminCtx,
											taskDefinitionNS,
											composite.getCompositeDN()
													.getRevision(),
											composite.getPartition(),
											HUMAN_TASK_DEFAULT_APPLICATION_NAME);
							// Existing entries are left unchanged, so running the upgrade again
							// does not overwrite them.
							if (retrievedTaskDisplayInfoList != null
									&& !retrievedTaskDisplayInfoList.isEmpty()) {
								WriteLog.writeMessage(m_logger,
										ODLLevel.INFO,
										"Update of task URI is skipped as it is already set");
							} else {
								runtimeConfigService.setTaskDisplayInfo(
										adminCtx, taskDefinitionNS, composite
												.getCompositeDN().getRevision(),
										composite.getPartition(),
										taskDisplayInfoList);
							}
						}
					} else {
						WriteLog.writeMessage(
								m_logger,
								ODLLevel.INFO,
								"Update of task URI is skipped as no human tasks are associated with the composite"
										+ oimComposite);
					}
				}
			}
		} catch (WorkflowException e) {
			// oimComposite names the composite being processed when the failure occurred, or is
			// null if setup failed before the loop.
			WriteLog.writeMessage(
					m_logger,
					ODLLevel.ERROR,
					"Error occurred while updating human task uri information for composite"
							+ oimComposite);
			throw new OIMUpgradeException(
					"Error occurred while updating human task uri information for composite",
					e);
		} catch (Exception e) {
			WriteLog.writeMessage(
					m_logger,
					ODLLevel.ERROR,
					"Error occurred while updating human task uri information for composite"
							+ oimComposite);
			throw new OIMUpgradeException(
					"Error occurred while updating human task uri information for composite",
					e);
		} finally {

			// The locator is closed first; an error while destroying the context is thrown from
			// finally and replaces any exception raised in the try.
			if (locator != null) {
				locator.close();
			}
			try {
				if (adminCtx != null) {
					querySvc.destroyWorkflowContext(adminCtx);
					__.LOGGER.log(Level.FINER, "Destroyed the Admin Context");
				}
			} catch (WorkflowException wfe) {

				WriteLog.writeMessage(m_logger, ODLLevel.ERROR,
						"Error occurred while destroying admin context");
				throw new OIMUpgradeException(
						"Error occurred while destroying admin context", wfe);
			}
		}
	}

	/**
	 * This method retrieve all registered composite DNs which is required for
	 * User task uri update
	 * 
	 * @param connection
	 *            Database Connection
	 * @return
	 * @throws OIMUpgradeException
	 */
	private List<String> getAllRegisteredComposites(Connection connection)
			throws OIMUpgradeException {
		// Returns a new list, empty when no definition is enabled; a failing query is rethrown as
		// OIMUpgradeException.
		List<String> allRegisteredComposites = new ArrayList<String>();
		PreparedStatement stmt = null;
		try {
			// Only enabled workflow definitions are treated as registered composites.
			String query = "SELECT DEFINITIONID FROM WF_DEFINITION WHERE ENABLED=1";
			stmt = connection.prepareStatement(query,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet resultSet = stmt.executeQuery();
			while (resultSet != null && resultSet.next()) {
				String compositeName = resultSet.getString(1);
				allRegisteredComposites.add(compositeName);
			}
		} catch (SQLException e) {
			String errorMsg = "Error while getting all registered composites";
			m_logger.log(Level.SEVERE, errorMsg, e);
			throw new OIMUpgradeException(errorMsg, e);
		} finally {
			// Closing the statement also closes its result set under JDBC; the connection stays
			// open for the caller.
			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				String errorMsg = "Error while closing DB connection";
				m_logger.log(Level.SEVERE, errorMsg, e);
				throw new OIMUpgradeException(errorMsg, e);
			}
		}
		return allRegisteredComposites;
	}

	/**
	 * Get JNDI properties for SOA runtime service initialization<br>
	 * This method initializes jndiProperties member variable with SOA URL and
	 * credentials thereby initialize the SOA runtime services
	 * 
	 * @return Hashtable <String, String> jndiProperties
	 */
	private Hashtable<String, String> getJndiProps() {
		// Returns the cached table once built, so every locator and admin login uses the same
		// properties.
		if (jndiProps != null) {
			return jndiProps;
		}
		jndiProps = new Hashtable<String, String>();
		jndiProps.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,
				soaContextFactory);
		jndiProps.put(javax.naming.Context.PROVIDER_URL, soaUrl);
		jndiProps.put(javax.naming.Context.SECURITY_PRINCIPAL, WLName);
		jndiProps.put(javax.naming.Context.SECURITY_CREDENTIALS, WLPassWord);
		jndiProps.put("dedicated.connection", "true");

		return jndiProps;
	}

	/**
	 * This method return admin context using weblogic credentials for updating
	 * task uri information
	 * 
	 * @return IWorkflowContext admin context
	 * @throws WorkflowException
	 */
	private IWorkflowContext getAdminContext() throws WorkflowException {
		// A new workflow client is created for each call; the credentials are read back from the
		// JNDI properties, which hold WLName and WLPassWord.
		IWorkflowContext adminCtx = null;
		ITaskQueryService querySvc = getWorkflowServiceClient()
				.getTaskQueryService();
		String userName = getJndiProps().get(
				javax.naming.Context.SECURITY_PRINCIPAL);
		String password = getJndiProps().get(
				javax.naming.Context.SECURITY_CREDENTIALS);
		adminCtx = querySvc.authenticate(userName, password.toCharArray(),
				"jazn.com");
		return adminCtx;
	}

	/**
	 * This method return Remote workflow service client instance
	 * 
	 * @return IWorkflowServiceClient for performing query to update task uri
	 */
	private IWorkflowServiceClient getWorkflowServiceClient() {
		// Creates a new REMOTE client on each call, using the same factory, URL and credentials as
		// the JNDI properties.
		IWorkflowServiceClient workflowServiceClient = null;
		HashMap<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String> props = new HashMap<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String>();
		props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_INITIAL_CONTEXT_FACTORY,
				soaContextFactory);
		props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_PROVIDER_URL, soaUrl);
		props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_SECURITY_CREDENTIALS, WLPassWord);
		props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_SECURITY_PRINCIPAL, WLName);
		workflowServiceClient = WorkflowServiceClientFactory
				.getWorkflowServiceClient("REMOTE",
						props, null);
		return workflowServiceClient;
	}

	/**
	 * Get the list of all human task namespace using composite DN
	 * 
	 * @param compositeDN
	 *            composite DN
	 * @param locator
	 *            instance to perform SOA runtime operation
	 * @param workflowServiceClient
	 *            instance to update task uri
	 * @param adminCtx
	 *            admin context for Remote workflow service
	 * @return List of all name spaces applicable to composite, or null if the
	 *         composite has no human tasks
	 * @throws Exception
	 */
	private List<String> getHumanTaskNameSpaceListByCompositeDN(
			String compositeDN, Locator locator,
			IWorkflowServiceClient workflowServiceClient,
			IWorkflowContext adminCtx) throws Exception {
		// Restricting the filter to the workflow engine type and this composite DN yields only
		// that composite's human task components.
		ComponentFilter compfilter = new ComponentFilter();
		compfilter.setEngineType("workflow");
		compfilter.setCompositeDN(compositeDN);
		List<Component> humanTasks = locator.getComponents(compfilter);
		if (humanTasks != null && !humanTasks.isEmpty()) {
			ITaskMetadataService iTaskMetadataService = workflowServiceClient
					.getTaskMetadataService();
			List<String> taskDefinitionNameSpaceList = new ArrayList<String>();
			for (int i = 0; i < humanTasks.size(); i++) {
				// The task definition ID is formed as compositeDN + "/" + component name, and its
				// target namespace is collected.
				TaskDefinition taskDefinition = iTaskMetadataService
						.getTaskDefinitionById(adminCtx, compositeDN + "/"
								+ humanTasks.get(i).getName());
				taskDefinitionNameSpaceList.add(taskDefinition
						.getTargetNamespace());
			}
			return taskDefinitionNameSpaceList;
		} else {
			WriteLog.writeMessage(m_logger, ODLLevel.INFO,
					"Skipping the task uri update as no human tasks are associated with the composite"
							+ compositeDN);
			return null;
		}
	}

	/**
	 * Get OIM host machine and port from the OIM front-end URL in the MDS
	 * configuration
	 * 
	 * @return Map of Host/Port for OIM
	 * @throws OIMUpgradeException
	 */
	private Map<String, String> getOIMHostAndPort() throws OIMUpgradeException {
		// Cached after the first successful call; a failure leaves an empty map cached in the
		// field.
		if (oimHostANDPortMap != null) {
			return oimHostANDPortMap;
		}
		oimHostANDPortMap = new HashMap<String, String>();
		// The instance is built for its side effects before the static getXmlConfig call.
		new MergeOIMConfig(m_params, m_logger);
		XmlConfig xmlConfig = MergeOIMConfig.getXmlConfig(oimMDSUserName,
				oimMDSSchemaPassword, oimMDSJDBCUrl,
				oimMDSApplicationName, outputReportFolder);
		String oimFrontEndURL = xmlConfig.getDiscoveryConfig()
				.getOimFrontEndURL();
		String[] url = oimFrontEndURL.split(":");
		if (url.length < 3) {
			WriteLog.writeMessage(
					m_logger,
					ODLLevel.SEVERE,
					"OIM front-end url " + oimFrontEndURL
							+ "doesn''t follow supported format. It should be of the format http(s)://host:port");
			throw new OIMUpgradeException("OIM front-end url " + oimFrontEndURL
					+ " doesn't follow supported format http(s)://host:port");
		}
		String oimHost = url[1];
		oimHost = oimHost.replaceAll("/", "");
		String oimPort = url[2];
		oimPort = oimPort.replaceAll("/", "");
		// Only a lowercase or all-uppercase https scheme selects HTTPSPORT; anything else is
		// stored as PORT.
		if (url[0].contains("https")
				|| url[0].contains("HTTPS")) {
			oimHostANDPortMap.put("HTTPSPORT", oimPort);
		} else {
			oimHostANDPortMap.put("PORT", oimPort);
		}
		oimHostANDPortMap.put("HOST", oimHost);
		return oimHostANDPortMap;
	}

	/**
	 * Get Human task URI based on specific composite deployed
	 * 
	 * @param oimComposite
	 * @return
	 */
	private String getTaskURI(String oimComposite) {
		// A null or blank composite name yields an empty URI; any other name yields the fixed
		// relative URL.
		String taskURI = "";
		if (oimComposite != null && !oimComposite.trim().equals("")) {
			taskURI = HUMAN_TASK_RELATIVE_URL;
			return taskURI;
		}
		return taskURI;
	}

	/**
	 * Always reports the feature as ready to upgrade, without checking anything.
	 */
	public boolean examine(Connection conn, Map<String, String> params,
			Logger logger) {
		return true;
	}

	/**
	 * The deployer is constructed for its side effects before the static deploy call;
	 * Integer.parseInt throws if soaPortNumber is missing or not numeric.
	 */
	private void upgradeComposite() throws OIMUpgradeException {

		new CompositeDeployerItem(m_logger, m_params);
		CompositeDeployerItem.deployComposites(soaHostMachine, WLName,
				WLPassWord, Integer.parseInt(soaPortNumber), oim11gHome,
				outputReportFolder);
		WriteLog.writeMessage(m_logger, ODLLevel.INFO,
				"SOAUpgade.upgradeComposite complete");
	}

	/**
	 * No report is produced before or after this upgrade step.
	 */
	public void preUpgradeReport(Connection conn, Map<String, String> params,
			Logger logger) {

	}

	public void postUpgradeReport(Connection conn, Map<String, String> params,
			Logger logger) {

	}

	/**
	 * Reads fixed keys from the parameter map; a missing key leaves the matching field null.
	 */
	private void getParamsFromMap(Map<String, String> params) {
		sourceVersion = params.get("sourceVersion");
		targetVersion = params.get("targetVersion");
		soaHostMachine = params
				.get("soaHostMachine");
		WLName = params.get("SOAUsername");
		WLPassWord = params
				.get("SOAPassword");
		soaPortNumber = params
				.get("soaPortNumber");
		oim11gHome = params
				.get("OIMHomeDirectory");
		outputReportFolder = params
				.get("loggingDirectory");
		oimMDSUserName = params
				.get("MDSSchemaOwner");
		oimMDSJDBCUrl = params
				.get("MDSConnectionString");
		oimMDSApplicationName = params
				.get("mdsApplication");
		oimMDSSchemaPassword = params
				.get("MDSSchemaPassword");
		serverType = params.get("serverType");
		// Any server type other than WLS, including null, takes the WebSphere path using
		// soaBootstrapPort.
		if (!WLS_SERVER.equalsIgnoreCase(serverType)) {
			// IF underlying Application server in SOA is WebSphere
			soaBootstrapPort = params
					.get("soaBootstrapPort");
			soaUrl = "corbaloc:iiop:" + soaHostMachine + ":" + soaBootstrapPort;
			soaContextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";
			// Sets a JVM-wide system property, visible to all code running in the same process.
			System.setProperty("oracle.fabric.config.platform", "websphere");
		} else {
			soaUrl = "t3://" + soaHostMachine + ":" + soaPortNumber;
			soaContextFactory = "weblogic.jndi.WLInitialContextFactory";
			System.setProperty("oracle.fabric.config.platform", "weblogic");
		}
	}
}

/*
 * Upgrades certification task data by filling empty CERT_TASK_INFO.TASK_NAME values with task
 * titles fetched from the SOA workflow task query service, matched by task UID against each task's
 * identification key, and deletes the standard "Pending Certifications" task view. The three
 * public entry points each store the logger and parameter map in fields, make sure the map carries
 * a reportDir, build a map from a table key to a list of CertificationDataUpgradeVO rows, and pass
 * it to CertificationDisplayNameUpgradeReport.compileReport. Source and target versions are read
 * from the map into static fields on every call. Each SOA use opens its own authenticated workflow
 * context through getSoaConnectionDetails and destroys it in a finally block.
 */
package oracle.iam.oimupgrade.standalone.feature.certification;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants;
import oracle.bpel.services.workflow.client.WorkflowServiceClientFactory;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.repos.TableConstants;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.user.IUserMetadataService;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewList;
import oracle.bpel.services.workflow.user.model.ViewSummaryType;
import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;
import oracle.iam.oimupgrade.standalone.utils.UpgradeLogger;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

public class CertificationUpgrade implements OIMUpgradable {
	/**
	 * Report directory used when the parameter map has no reportDir entry.
	 */
	private static String REPORTDIR = "/tmp";
	/**
	 * Serves both as the key of the results map handed to the report and as the prefix of log
	 * messages.
	 */
	private static String CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2 = "CERT_TASK_INFO.TASK_NAME";

	/**
	 * Picks only rows whose TASK_NAME is null. NEW_COLUMN_VALUE starts as a fixed literal and is
	 * replaced only when SOA returns a title for that TASK_UID.
	 */
	private static String CERT_TASK_INFO_TASK_NAME_SELECT_R2PS1_R2PS2 = "SELECT 'CERT_TASK_INFO' as TABLE_NAME, 'TASK_NAME' as COLUMN_NAME, \n"
			+ "   CERT_TASK_INFO.TASK_UID as ID_STR, CERT_TASK_INFO.TASK_NAME as COLUMN_VALUE,   'SOA SERVICE RESPONSE VALUE' as NEW_COLUMN_VALUE\n"
			+ "  FROM CERT_TASK_INFO\n" + " WHERE CERT_TASK_INFO.TASK_NAME IS NULL";

	/**
	 * Parameter order is new title first, then TASK_UID, matching the array built in
	 * upgradeR2PS1toR2PS2Records.
	 */
	private static String CERT_TASK_INFO_TASK_NAME_UPDATE_R2PS1_R2PS2 = "UPDATE CERT_TASK_INFO SET TASK_NAME = ? \n"
			+ "WHERE TASK_UID = ? ";

	/**
	 * Selects every CERT_TASK_INFO row with a blank COLUMN_VALUE. It is used only for the
	 * pre-upgrade preview, so rows that already have a TASK_NAME are listed too.
	 */
	private static String CERT_TASK_INFO_TASK_UID_SELECT_R2PS1_PRE_R2PS2 = "SELECT 'CERT_TASK_INFO' as TABLE_NAME, 'TASK_NAME' as COLUMN_NAME, \n"
			+ "   CERT_TASK_INFO.TASK_UID as ID_STR, ' ' as COLUMN_VALUE,   'SOA SERVICE RESPONSE VALUE' as NEW_COLUMN_VALUE\n"
			+ "  FROM CERT_TASK_INFO";

	/**
	 * Matched exactly against the names of the standard task views returned by SOA.
	 */
	private static final String PENDING_CERTIFICATIONS = "Pending Certifications";

	/**
	 * Set by each public entry point before any private method runs. The private methods read the
	 * logger and map only through these fields.
	 */
	private Logger m_logger;
	private Map<String, String> m_map;

	/**
	 * Static, so every instance shares these values, and each read of the map overwrites them.
	 */
	private static String sourceVersion = null;
	private static String targetVersion = null;

	/**
	 * Data changes only when the source is 11.1.2.1.0 and the target is 11.1.2.2.0. For any other
	 * pair, compileReport receives an empty map. Task names are written and committed row by row
	 * before the view is deleted, so a failure while deleting the view still leaves the database
	 * updates in place.
	 */
	public void doUpgrade(Connection connection, Map<String, String> map, Logger logger) throws OIMUpgradeException {
		this.m_logger = logger;
		this.m_map = map;

		Map<String, List<CertificationDataUpgradeVO>> results = new HashMap<>();
		String reportDirParam = this.m_map.get("reportDir");
		// Mutates the caller's map so it always holds a reportDir, defaulting to REPORTDIR, which
		// the report handler built below receives.
		if (reportDirParam != null) {
			this.m_map.put("reportDir", reportDirParam);
		} else {
			this.m_map.put("reportDir", REPORTDIR);
		}

		try {
			sourceVersion = this.m_map.get("sourceVersion");
			targetVersion = this.m_map.get("targetVersion");
			WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
					"Certificaiton.doUpgrade versions : " + sourceVersion + ", " + targetVersion);
			if (("11.1.2.1.0".equals(sourceVersion)) && ("11.1.2.2.0".equals(targetVersion))) {
				// Never throws for SOA or SQL problems, because those are logged inside. It
				// returns only the rows it read.
				results = upgradeR2PS1toR2PS2Records(connection);
				// Throws if SOA calls fail. If no SOA connection could be made, it returns without
				// deleting anything.
				deletePendingCertsView(this.m_map);
				// Adds a report row naming the view under "PendingCertsView" whether or not the
				// view existed.
				List<CertificationDataUpgradeVO> certificationDataUpgradeVOList = new ArrayList<>();
				certificationDataUpgradeVOList.add(updatePendingCertReportRecord());
				results.put("PendingCertsView", certificationDataUpgradeVOList);
			}

			CertificationDisplayNameUpgradeReport rptHandler = new CertificationDisplayNameUpgradeReport(
					this.m_logger, this.m_map);
			rptHandler.compileReport(results);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OIMUpgradeException(e.getMessage());
		}
	}

	/**
	 * Previews the upgrade without writing to the database. It lists every CERT_TASK_INFO row and
	 * puts the SOA title that would be written into each row's NEW_COLUMN_VALUE.
	 */
	public void preUpgradeReport(Connection connection, Map<String, String> map, Logger logger)
			throws OIMUpgradeException {
		this.m_logger = logger;
		this.m_map = map;

		Map<String, List<CertificationDataUpgradeVO>> results = new HashMap<>();
		String reportDirParam = this.m_map.get("reportDir");
		if (reportDirParam != null) {
			this.m_map.put("reportDir", reportDirParam);
		} else {
			this.m_map.put("reportDir", REPORTDIR);
		}
		try {
			results = getPreUpgradeRecords(connection);
			// results is null when the source version is not 11.1.2.1.0, and then no report is
			// compiled.
			if (null != results) {
				Map<String, String> taskUidTaskTitles;
				// The key is always present here, because getPreUpgradeRecords fills it whenever
				// it returns a non-null map.
				if (results.get(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2).size() > 0) {
					List<CertificationDataUpgradeVO> tmpVos = results
							.get(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2);
					List<String> taskUids = new ArrayList<>();
					for (CertificationDataUpgradeVO certTaskInfo : tmpVos) {
						taskUids.add(certTaskInfo.getIdStr());
					}
					if (taskUids.size() > 0) {
						taskUidTaskTitles = getSoaTaskTitlesByTaskUids(taskUids, this.m_map);
						// An empty map means SOA was unreachable or matched no UIDs. In that case
						// every row keeps the placeholder value.
						if ((null != taskUidTaskTitles) && (taskUidTaskTitles.size() > 0)) {
							for (CertificationDataUpgradeVO certTaskInfo : tmpVos) {
								// Only UIDs that SOA returned get a new value. The rest keep the
								// placeholder.
								if (null != taskUidTaskTitles.get(certTaskInfo.getIdStr())) {
									certTaskInfo.setNewColumnValue(taskUidTaskTitles.get(certTaskInfo
											.getIdStr()));
								}
							}
						}
					}
				}
				CertificationDisplayNameUpgradeReport rptHandler = new CertificationDisplayNameUpgradeReport(
						this.m_logger, this.m_map);
				rptHandler.compileReport(results);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OIMUpgradeException(e.getMessage());
		}
	}

	public boolean examine(Connection connection, Map<String, String> map, Logger logger) throws OIMUpgradeException {
		return true;
	}

	/**
	 * Re-runs the null-TASK_NAME select, so the report lists the rows the upgrade did not fill.
	 * For other source versions it passes a null map to compileReport.
	 */
	public void postUpgradeReport(Connection connection, Map<String, String> map, Logger logger)
			throws OIMUpgradeException {
		this.m_logger = logger;
		this.m_map = map;

		Map<String, List<CertificationDataUpgradeVO>> results = new HashMap<>();
		String reportDirParam = this.m_map.get("reportDir");
		if (reportDirParam != null) {
			this.m_map.put("reportDir", reportDirParam);
		} else {
			this.m_map.put("reportDir", REPORTDIR);
		}
		try {
			results = getUpgradeRecords(connection);
			CertificationDisplayNameUpgradeReport rptHandler = new CertificationDisplayNameUpgradeReport(
					this.m_logger, this.m_map);
			rptHandler.compileReport(results);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OIMUpgradeException(e.getMessage());
		}
	}

	/**
	 * Returns null unless the source version is 11.1.2.1.0. SQL failures are logged and rethrown.
	 */
	private Map<String, List<CertificationDataUpgradeVO>> getUpgradeRecords(Connection connection)
			throws OIMUpgradeException {
		Map<String, List<CertificationDataUpgradeVO>> results = null;
		Map<String, String> tableNameSqlStrs = new HashMap<>();
		try {
			sourceVersion = this.m_map.get("sourceVersion");
			targetVersion = this.m_map.get("targetVersion");
			WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
					"Certificaiton.getUpgradeRecords version : " + sourceVersion + ", " + targetVersion);
			if ("11.1.2.1.0".equals(sourceVersion)) {
				tableNameSqlStrs.put(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2,
						CERT_TASK_INFO_TASK_NAME_SELECT_R2PS1_R2PS2);

				results = getDbRecordsBySql(tableNameSqlStrs, connection);
			}
		} catch (OIMUpgradeException e) {
			WriteLog.write(this.m_logger, e);
			throw e;
		}
		return results;
	}

	/**
	 * Same version gate as getUpgradeRecords, but it uses the select that returns all rows.
	 */
	private Map<String, List<CertificationDataUpgradeVO>> getPreUpgradeRecords(Connection connection)
			throws OIMUpgradeException {
		Map<String, List<CertificationDataUpgradeVO>> results = null;
		Map<String, String> tableNameSqlStrs = new HashMap<>();
		try {
			sourceVersion = this.m_map.get("sourceVersion");
			targetVersion = this.m_map.get("targetVersion");
			WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
					"Certificaiton.getPreUpgradeRecords version : " + sourceVersion + ", " + targetVersion);
			if ("11.1.2.1.0".equals(sourceVersion)) {
				tableNameSqlStrs.put(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2,
						CERT_TASK_INFO_TASK_UID_SELECT_R2PS1_PRE_R2PS2);

				results = getDbRecordsBySql(tableNameSqlStrs, connection);
			}
		} catch (OIMUpgradeException e) {
			WriteLog.write(this.m_logger, e);
			throw e;
		}
		return results;
	}

	/**
	 * Runs each SQL string in the map and turns its rows into VOs stored under the same key. Each
	 * query must alias exactly the columns TABLE_NAME, COLUMN_NAME, ID_STR, COLUMN_VALUE and
	 * NEW_COLUMN_VALUE. A query with no rows still puts an empty list under its key. Any failure
	 * is logged and wrapped in OIMUpgradeException.
	 */
	private Map<String, List<CertificationDataUpgradeVO>> getDbRecordsBySql(Map<String, String> tableNameSqlStrs,
			Connection connection) throws OIMUpgradeException {
		Map<String, List<CertificationDataUpgradeVO>> results = new HashMap<>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			for (String tableName : tableNameSqlStrs.keySet()) {
				List<CertificationDataUpgradeVO> updObjs = new ArrayList<>();
				String statement = tableNameSqlStrs.get(tableName);
				pstmt = connection.prepareStatement(statement);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					CertificationDataUpgradeVO updObj = new CertificationDataUpgradeVO();
					updObj.setTableName(rs.getString("TABLE_NAME"));
					updObj.setColumnName(rs.getString("COLUMN_NAME"));
					updObj.setIdStr(rs.getString("ID_STR"));
					updObj.setColumnValue(rs.getString("COLUMN_VALUE"));
					updObj.setNewColumnValue(rs.getString("NEW_COLUMN_VALUE"));
					// Inserting at the current size appends, which keeps the query's row order.
					updObjs.add(updObjs.size(), updObj);
				}
				results.put(tableName, updObjs);
			}
		} catch (Exception e) {
			WriteLog.write(this.m_logger, e);
			throw new OIMUpgradeException(e);
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
				if (null != pstmt) {
					pstmt.close();
				}
			} catch (SQLException e) {
				WriteLog.write(this.m_logger, e);
			}
		}
		return results;
	}

	/**
	 * Authenticates to SOA, finds the standard task view named PENDING_CERTIFICATIONS and deletes
	 * it by id. If that view is absent, only the success message is logged.
	 */
	private void deletePendingCertsView(Map<String, String> paramMap) throws OIMUpgradeException {
		WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING, "Deleting Pending Certification Filter View ");
		Map<String, Object> soaConnDtls = null;
		try {
			soaConnDtls = getSoaConnectionDetails(paramMap);
			// getSoaConnectionDetails returns an empty map on any connection failure, so this
			// block is skipped and nothing is deleted.
			if ((null != soaConnDtls) && (soaConnDtls.size() > 0)
					&& ((soaConnDtls.get("taskQuerySvc") instanceof ITaskQueryService))
					&& ((soaConnDtls.get("workflowCtx") instanceof IWorkflowContext))) {
				// wfSvcClient is stored together with workflowCtx in getSoaConnectionDetails, so
				// it is present whenever the checks above pass.
				IWorkflowServiceClient wfsClient = (IWorkflowServiceClient) soaConnDtls.get("wfSvcClient");
				IWorkflowContext adminCtx = (IWorkflowContext) soaConnDtls.get("workflowCtx");

				IUserMetadataService userMetadataService = wfsClient.getUserMetadataService();
				// Deletion needs the view id, while the match is made by display name.
				Map<String, String> existingStandardViewNames = fetchExistingViewsWithIds(userMetadataService, adminCtx);
				if ((existingStandardViewNames != null)
						&& (existingStandardViewNames.containsKey(PENDING_CERTIFICATIONS))) {
					userMetadataService
							.deleteUserTaskView(adminCtx, existingStandardViewNames.get(PENDING_CERTIFICATIONS));
				}
				WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
						"Pending Certification Filter View deleted successfully");
			}
		} catch (WorkflowException wfe) {
			WriteLog.write(this.m_logger, wfe);
			throw new OIMUpgradeException(wfe);
		} catch (Exception e) {
			WriteLog.write(this.m_logger, e);
			throw new OIMUpgradeException(e);
		} finally {
			try {
				// The authenticated context is released on every path.
				if ((null != soaConnDtls) && (soaConnDtls.get("taskQuerySvc") instanceof ITaskQueryService)) {
					((ITaskQueryService) soaConnDtls.get("taskQuerySvc"))
							.destroyWorkflowContext((IWorkflowContext) soaConnDtls.get("workflowCtx"));
				}
			} catch (WorkflowException WFE) {
				WriteLog.write(this.m_logger, WFE);
			}
		}
	}

	/**
	 * Makes one detail call for each standard view to map its name to its id. If two views share a
	 * name, the later one wins. A null view list yields an empty map.
	 */
	private Map<String, String> fetchExistingViewsWithIds(IUserMetadataService userMetadataService,
			IWorkflowContext adminCtx) throws WorkflowException {
		Map<String, String> existingStandardViewNames = new HashMap<>();
		UserViewList userViewList = userMetadataService.getStandardTaskViewList(adminCtx);
		if (userViewList != null) {
			List<ViewSummaryType> existingViews = userViewList.getView();
			for (ViewSummaryType existingView : existingViews) {
				UserViewDetail viewDetails = userMetadataService.getStandardTaskViewDetails(adminCtx,
						existingView.getId());
				existingStandardViewNames.put(viewDetails.getName(), viewDetails.getId());
			}
		}
		return existingStandardViewNames;
	}

	/**
	 * Fetches SOA task titles for the given task UIDs in a single query and returns a map from
	 * identification key to title. The map is empty when SOA details are unavailable or no task
	 * matches. SOA errors are wrapped in OIMUpgradeException.
	 */
	private Map<String, String> getSoaTaskTitlesByTaskUids(List<String> taskUidStrs, Map<String, String> paramMap)
			throws OIMUpgradeException {
		Map<String, String> results = new HashMap<>();
		ITaskQueryService taskQuerySvc = null;
		IWorkflowContext workflowCtx = null;
		try {
			Map<String, Object> soaConnDtls = getSoaConnectionDetails(paramMap);
			if ((null != soaConnDtls) && (soaConnDtls.size() > 0)
					&& ((soaConnDtls.get("taskQuerySvc") instanceof ITaskQueryService))
					&& ((soaConnDtls.get("workflowCtx") instanceof IWorkflowContext))) {
				taskQuerySvc = (ITaskQueryService) soaConnDtls.get("taskQuerySvc");
				workflowCtx = (IWorkflowContext) soaConnDtls.get("workflowCtx");

				// A CERT_TASK_INFO TASK_UID is compared with the SOA task identification key
				// through an IN list built from every UID.
				Predicate predicate = new Predicate(TableConstants.WFTASK_IDENTIFICATIONKEY_COLUMN, Predicate.OP_IN, taskUidStrs);

				List queryColumns = new ArrayList();
				queryColumns.add("TASKID");
				queryColumns.add("TITLE");
				queryColumns.add("IDENTIFICATIONKEY");
				// Uses the ALL assignment filter so that tasks are not limited to those assigned
				// to the authenticated user.
				List<Task> tasks = taskQuerySvc.queryTasks(workflowCtx, queryColumns, null,
						ITaskQueryService.AssignmentFilter.ALL, null, predicate, null, 0, 0);
				if ((tasks != null) && (tasks.size() > 0)) {
					for (Task task : tasks) {
						// If two tasks share an identification key, the title read last wins.
						results.put(task.getIdentificationKey(), task.getTitle());
					}
				}
			} else {
				// Callers receive an empty map here and treat it as "no SOA results".
				WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING, "SOA server details not available.");
			}
		} catch (WorkflowException wfe) {
			WriteLog.write(this.m_logger, wfe);
			throw new OIMUpgradeException(wfe);
		} catch (Exception e) {
			WriteLog.write(this.m_logger, e);
			throw new OIMUpgradeException(e);
		} finally {
			try {
				// The context is destroyed only when a connection was obtained. Otherwise
				// taskQuerySvc is still null.
				if (null != taskQuerySvc) {
					taskQuerySvc.destroyWorkflowContext(workflowCtx);
				}
			} catch (WorkflowException WFE) {
				WriteLog.write(this.m_logger, WFE);
			}
		}
		return results;
	}

	/**
	 * Builds remote EJB connection properties from the map's SOA host, port and credentials and
	 * authenticates an admin workflow context. It returns a map holding the keys wfSvcClient,
	 * taskQuerySvc and workflowCtx, or an empty map on failure.
	 */
	private Map<String, Object> getSoaConnectionDetails(Map<String, String> paramMap) throws Exception {
		Map<String, Object> soaConnectionDetails = new HashMap<>();
		String soaHost = paramMap.get("soaHostMachine");
		String username = paramMap.get("SOAUsername");
		String password = paramMap.get("SOAPassword");
		String port = paramMap.get("soaPortNumber");
		WriteLog.writeMessage(this.m_logger, ODLLevel.FINE, "Checking the SOA server status: wls");

		try {
			HashMap<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String> props = new HashMap<>();
			String soaURL = "t3://" + soaHost + ":" + port + "/soa-infra";
			String soaContextFactory = "weblogic.jndi.WLInitialContextFactory";
			// The comparison ignores case, so "wls" selects WebLogic. A missing serverType fails
			// the test and selects the IIOP URL with the WebSphere naming factory.
			if (!"WLS".equalsIgnoreCase(paramMap.get("serverType"))) {
				soaURL = "corbaloc:iiop:" + soaHost + ":" + port + "/soa-infra";
				soaContextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";
			}
			props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_PROVIDER_URL, soaURL);
			props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_SECURITY_PRINCIPAL, username);
			props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_SECURITY_CREDENTIALS, password);
			props.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_INITIAL_CONTEXT_FACTORY,
					soaContextFactory);

			IWorkflowServiceClient wfSvcClient = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", props,
					null);
			ITaskQueryService taskQuerySvc = wfSvcClient.getTaskQueryService();
			// A null SOAPassword throws NullPointerException here, which the catch below absorbs.
			IWorkflowContext workflowCtx = taskQuerySvc.authenticate(username,
					password.toCharArray(), "jazn.com");
			// All three entries are added together or not at all. That is why callers can rely on
			// size() > 0 plus the type checks.
			if (null != workflowCtx) {
				soaConnectionDetails.put("wfSvcClient", wfSvcClient);
				soaConnectionDetails.put("taskQuerySvc", taskQuerySvc);
				soaConnectionDetails.put("workflowCtx", workflowCtx);
			}

			WriteLog.writeMessage(this.m_logger, ODLLevel.FINE, "Connection to the SOA server is successful");
		} catch (Exception e) {
			WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
					"Error with connection to the SOA server: wls, attempting was connection.");
		}

		return soaConnectionDetails;
	}

	private int updateDbDataBySql(Connection connection, String updateSql) throws OIMUpgradeException {
		int iRtn = 0;

		PreparedStatement pstmt = null;
		try {
			if (null != updateSql) {
				pstmt = connection.prepareStatement(updateSql);
				iRtn = pstmt.executeUpdate();

				if (!connection.getAutoCommit()) connection.commit();
				pstmt.close();
				pstmt = null;
			}
		} catch (Exception e) {
			WriteLog.write(this.m_logger, e);
			throw new OIMUpgradeException(e);
		} finally {
			try {
				if (null != pstmt) {
					WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
							"Update statement did not execute 'close' as expected.");
					pstmt.close();
				}
			} catch (SQLException e) {
				WriteLog.write(this.m_logger, e);
			}
		}
		return iRtn;
	}

	/**
	 * Binds each parameter as a string at its 1-based position, executes the update and returns
	 * the affected row count. When auto-commit is off it commits right away, so every call is its
	 * own transaction.
	 */
	private int updateDbRecordBySqlParam(Connection connection, String updateSql, String[] sqlParams)
			throws OIMUpgradeException {
		int iRtn = 0;

		PreparedStatement pstmt = null;
		try {
			if (null != updateSql) {
				pstmt = connection.prepareStatement(updateSql);
				if (null != sqlParams) {
					for (int i = 0; i < sqlParams.length; i++) {
						pstmt.setString(i + 1, sqlParams[i]);
					}
				}
				iRtn = pstmt.executeUpdate();

				if (!connection.getAutoCommit()) connection.commit();
				// Setting pstmt to null marks a normal finish. The finally block then warns and
				// closes only when an exception came after the statement was prepared.
				pstmt.close();
				pstmt = null;
			}
		} catch (Exception e) {
			WriteLog.write(this.m_logger, e);
			throw new OIMUpgradeException(e);
		} finally {
			try {
				if (null != pstmt) {
					WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
							"Update statement did not execute 'close' as expected.");
					pstmt.close();
				}
			} catch (SQLException e) {
				WriteLog.write(this.m_logger, e);
			}
		}
		return iRtn;
	}

	private Map<String, List<CertificationDataUpgradeVO>> doDbDataUpgradeForTableByQuery(Connection connection,
			String tableName, String sqlSelect, String sqlUpdate) {
		Map<String, List<CertificationDataUpgradeVO>> results = new HashMap<>();
		Map<String, String> tableNameSqlStrs = new HashMap<>();
		try {
			tableNameSqlStrs.put(tableName, sqlSelect);
			Map<String, List<CertificationDataUpgradeVO>> tmpResults = getDbRecordsBySql(tableNameSqlStrs, connection);
			if ((null != tmpResults) && (tmpResults.size() > 0) && (tmpResults.get(tableName).size() > 0)) {
				results.putAll(tmpResults);
				int updateCnt = updateDbDataBySql(connection, sqlUpdate);
				if (updateCnt > 0) {
					WriteLog.writeMessage(this.m_logger, ODLLevel.INFO, tableName + " updated row count: " + updateCnt);
				} else {
					WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING, tableName + " was not updated.");
				}
			} else {
				WriteLog.writeMessage(this.m_logger, ODLLevel.INFO, tableName + " has no data that needs upgrade.");
			}
		} catch (OIMUpgradeException e) {
			WriteLog.write(this.m_logger, e);
		}
		return results;
	}

	/**
	 * Reads rows with a null TASK_NAME, looks up their SOA titles and updates each matched row.
	 * Every exception is logged and swallowed, so doUpgrade goes on to the view deletion and
	 * report with whatever rows were read.
	 */
	private Map<String, List<CertificationDataUpgradeVO>> upgradeR2PS1toR2PS2Records(Connection connection) {
		Map<String, List<CertificationDataUpgradeVO>> results = new HashMap<>();
		WriteLog.writeMessage(this.m_logger, ODLLevel.FINE,
				"Certification.upgradeR2PS1toR2PS2Records started with record count: " + results.size());
		Map<String, String> tableNameSqlStrs = new HashMap<>();
		try {
			tableNameSqlStrs.put(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2,
					CERT_TASK_INFO_TASK_NAME_SELECT_R2PS1_R2PS2);
			Map<String, List<CertificationDataUpgradeVO>> tmpResults = getDbRecordsBySql(tableNameSqlStrs, connection);
			if ((null != tmpResults) && (tmpResults.size() > 0)
					&& (tmpResults.get(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2).size() > 0)) {
				// results shares the same VO objects as tmpResults, so new values set below also
				// appear in the returned report data.
				results.putAll(tmpResults);
				List<String> taskUids = new ArrayList<>();
				for (CertificationDataUpgradeVO certTaskInfo : tmpResults
						.get(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2)) {
					taskUids.add(certTaskInfo.getIdStr());
				}
				if (taskUids.size() > 0) {
					Map<String, String> taskUidTaskTitles = getSoaTaskTitlesByTaskUids(taskUids, this.m_map);
					if ((null != taskUidTaskTitles) && (taskUidTaskTitles.size() > 0)) {
						for (CertificationDataUpgradeVO certTaskInfo : tmpResults
								.get(CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2)) {
							if (null != taskUidTaskTitles.get(certTaskInfo.getIdStr())) {
								certTaskInfo.setNewColumnValue(taskUidTaskTitles.get(certTaskInfo.getIdStr()));
								// For example, UID "A1" with title "Review X" runs UPDATE
								// CERT_TASK_INFO SET TASK_NAME = 'Review X' WHERE TASK_UID = 'A1'
								// and commits it.
								int tmpUpdateCnt = updateDbRecordBySqlParam(connection,
										CERT_TASK_INFO_TASK_NAME_UPDATE_R2PS1_R2PS2,
										new String[] { certTaskInfo.getNewColumnValue(), certTaskInfo.getIdStr() });
								// A count of zero means no row had that TASK_UID when the update
								// ran.
								if (tmpUpdateCnt < 1) {
									WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
											CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2
													+ " was not updated for TASK_UID,TASK_NAME: "
													+ certTaskInfo.getIdStr() + ","
													+ certTaskInfo.getNewColumnValue() + ".");
								}
							} else {
								// This row has no SOA title, so it keeps the placeholder in both
								// the message and the report.
								WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
										CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2
												+ " was not updated for TASK_UID,TASK_NAME: "
												+ certTaskInfo.getIdStr() + ","
												+ certTaskInfo.getNewColumnValue() + ".");
							}
						}
					} else {
						WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
								CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2
										+ " was not updated for TASK_UID and TASK_NAME, no SOA results found.");
					}
				}
			} else {
				WriteLog.writeMessage(this.m_logger, ODLLevel.WARNING,
						CERT_TASK_INFO_TABLE_NAME_TASK_NAME_R2PS1_R2PS2
								+ " has no data that needs upgrade.");
			}
		} catch (OIMUpgradeException e) {
			WriteLog.write(this.m_logger, e);
		} catch (Exception e) {
			WriteLog.write(this.m_logger, e);
		}
		WriteLog.writeMessage(this.m_logger, ODLLevel.FINE,
				"Certification.upgradeR2PS1toR2PS2Records complete with record count:  "
						+ results.size());
		return results;
	}

	/**
	 * Builds only a report row naming the deleted view. The id and new value are left unset, and
	 * nothing is written to the database.
	 */
	private CertificationDataUpgradeVO updatePendingCertReportRecord() {
		CertificationDataUpgradeVO certificationDataUpgradeVO = new CertificationDataUpgradeVO();
		certificationDataUpgradeVO.setTableName("WFUSERTASKVIEW");
		certificationDataUpgradeVO.setColumnName("VIEWNAME");
		certificationDataUpgradeVO.setColumnValue(PENDING_CERTIFICATIONS);
		return certificationDataUpgradeVO;
	}

	/**
	 * Standalone runner that prepares a log folder and logger, opens an OIM schema connection,
	 * fills a parameter map with fixed settings and runs preUpgradeReport.
	 */
	public static void main(String[] args) throws Exception {
		UpgradeLogger logger = null;
		Logger m_logger = null;
		String WLServerDir = null;
		String oimHomeDir = null;
		String soaHomeDir = null;
		String domainLocation = null;
		String logHome = null;
		String middeWareHome = "";
		String jdbcURL = null;
		String logs = "logs";
		String mt = "MT";
		String outputReportFolder = null;
		String oimSchemaUsername = null;
		String oimSchemaPassword = null;
		String mdsSchemaUsername = null;
		String mdsSchemaPassword = null;
		String soaPortNumber = null;
		String soaHostMachine = null;
		String soaUserName = null;
		String soaPassWord = null;
		String adminUserName = null;
		String adminPassWord = null;
		String adminHostMachine = null;
		String adminPortNumber = null;

		Connection oimConn = null;
		String reportDir = "oimUpgradeReportDir";

		try {
			domainLocation = "/scratch/user1/mwhome/user_projects/domains/vltst_d";
			WLServerDir = "/scratch/user1/mwhome/wlserver_10.3";
			oimHomeDir = "/scratch/user1/mwhome/Oracle_IDM";
			middeWareHome = "/scratch/user1/mwhome";
			soaHomeDir = "/scratch/user1/mwhome/Oracle_SOA";
			logHome = "/scratch/user1/mwhome/tmpDir";
			outputReportFolder = logHome + File.separator + logs + File.separator + mt;

			jdbcURL = "localhost:5521:oimdb";

			oimSchemaUsername = "vltst_oim";
			oimSchemaPassword = "<OIM_SCHEMA_PASSWORD>";

			mdsSchemaUsername = "vltst_oim";
			mdsSchemaPassword = "<MDS_SCHEMA_PASSWORD>";

			soaHostMachine = "localhost";
			soaPortNumber = "8003";
			soaUserName = "weblogic";
			soaPassWord = "<SOA_PASSWORD>";

			adminHostMachine = "localhost";
			adminPortNumber = "7001";
			adminUserName = "weblogic";
			adminPassWord = "<ADMIN_PASSWORD>";

			File outRepDir = new File(outputReportFolder);
			if (!outRepDir.exists()) {
				outRepDir.mkdirs();
			}

			// If the folder could not be created or is not writable, it prints a message and exits
			// before any logging starts.
			if (!outRepDir.canWrite()) {
				System.out.println("The log directory " + outputReportFolder + "does not have write permission ");
				return;
			}
			logger = new UpgradeLogger(outputReportFolder);
			if (null == logger.getLogger()) {
				System.out.println("Problem in initiating Logger");
				return;
			}
			m_logger = logger.getLogger();
			WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION, "logger initiated");
			WriteLog.writeMessage(m_logger, ODLLevel.NOTIFICATION,
					"Log file can be found at :" + logger.getLogFileName());

			// While the run is in progress, messages go only to the upgrade logger's own handlers.
			// Parent handlers are restored only when the run finishes without an exception.
			m_logger.setUseParentHandlers(false);

			try {
				oimConn = UpgradeUtil.getConnection(oimSchemaUsername, oimSchemaPassword, jdbcURL);
				UpgradeUtil.getSourceVersion(oimConn);
				HashMap<String, String> paramMap = new HashMap<>();
				// These values pass the version gate in getPreUpgradeRecords, so the preview query
				// runs.
				paramMap.put("sourceVersion", "11.1.2.1.0");
				paramMap.put("targetVersion", "11.1.2.2.0");
				paramMap.put("schemaConnectionString", "oimdb");
				paramMap.put("jdbcURL", jdbcURL);
				paramMap.put("OIMSchemaOwner", oimSchemaUsername);
				paramMap.put("OIMSchemaPassword", oimSchemaPassword);
				paramMap.put("MDSConnectionString", jdbcURL);
				paramMap.put("mdsApplication", "oim");
				paramMap.put("MDSSchemaOwner", mdsSchemaUsername);
				paramMap.put("MDSSchemaPassword", mdsSchemaPassword);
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
				paramMap.put("WeblogicServerDirectory", WLServerDir);
				paramMap.put("OIMHomeDirectory", oimHomeDir);
				paramMap.put("middlewareHome", middeWareHome);
				paramMap.put("soaHome", soaHomeDir);
				// The report is written in a folder nested under the log folder.
				paramMap.put("reportDir", outputReportFolder + File.separator + reportDir);
				paramMap.put("serverType", "wls");
				paramMap.put("tmpDir", "/scratch/user1/mwhome/tmpDir");
				System.setProperty("APPSERVER_TYPE", "wls");
				System.getProperties().setProperty("APPSERVER_TYPE", "wls");

				WriteLog.writeMessage(m_logger, ODLLevel.INFO, "Calling doUpgrade to upgrade features...");
				CertificationUpgrade cdnupg = new CertificationUpgrade();
				cdnupg.preUpgradeReport(oimConn, paramMap, m_logger);
			} catch (Exception e) {
				WriteLog.writeMessage(m_logger, ODLLevel.INFO, e.getMessage());
				throw new OIMUpgradeException(e);
			}
			m_logger.setUseParentHandlers(true);
		} catch (Exception e) {
			WriteLog.writeMessage(m_logger, ODLLevel.INFO, e.getMessage());
			throw new OIMUpgradeException(e);
		} finally {
			// The connection is closed on every exit once it has been opened, including when the
			// report fails.
			if ((null != oimConn) && (!oimConn.isClosed())) {
				oimConn.close();
				oimConn = null;
			}
		}
	}
}

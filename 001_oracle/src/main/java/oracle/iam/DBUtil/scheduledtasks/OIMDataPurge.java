/*
 * Runs a scheduled purge by handing its job parameters to the OIM_SP_DATAPURGETASK_WRAPPER stored
 * procedure. execute reads the parameter map into fields, turning entity flags into Y or N and
 * numeric settings into strings. It then builds four pairs of database arrays, each pair holding
 * the parameter names and the matching values for one entity. invokePurgeSP packs those arrays
 * with the run duration, batch size and job id into a named-argument call, which execute runs
 * through the platform's persistence session and judges by its return code. Session and connection
 * are released in a finally block; the attribute hooks do nothing.
 */
package oracle.iam.DBUtil.scheduledtasks;

import com.ibm.websphere.rsadapter.WSCallHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.utils.logging.SuperLogger;
import oracle.iam.platform.utils.portability.OIMPlatformFactory;
import oracle.iam.scheduler.vo.TaskSupport;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.eclipse.persistence.exceptions.DatabaseException;
import org.eclipse.persistence.queries.StoredProcedureCall;
import org.eclipse.persistence.sessions.DatabaseRecord;
import org.eclipse.persistence.sessions.Session;

public class OIMDataPurge extends TaskSupport {

	/**
	 * Keys read from the parameter map given to execute; each must be present with the exact type
	 * execute casts it to.
	 */
	private static final String MAXPURGE_DURATION = "Maximum Purge Run Duration Per Entity(in Mins)";
	private static final String BATCH_SIZE = "Batch Size";

	private static final String PROCESS_RECON = "Recon Entity Selection";
	private static final String PROCESS_REQUEST = "Request Entity Selection";
	private static final String PROCESS_TASK = "Provisioning Task Entity Selection";
	private static final String PROCESS_ORCH = "Orchestration Entity Selection";

	private static final String RETENTION_PERIOD_RECON = "Recon Retention Period(in days)";
	private static final String PURGE_CRITERIA_RECON = "Recon Purge Criteria";
	private static final String RETENTION_PERIOD_REQUEST = "Request Retention Period(in days)";
	private static final String PURGE_CRITERIA_REQUEST = "Request Purge Criteria";
	private static final String RETENTION_PERIOD_PROV_TASK = "Provisioning Tasks Retention Period(in days)";
	private static final String PURGE_CRITERIA_PROV_TASK = "Provisioning Tasks Purge Criteria";
	private static final String RETENTION_PERIOD_ORCH = "Orchestration[COMPLETED] Retention Period(in days)";
	private static final String RETENTION_PERIOD_FAILED_ORCH = "Orchestration[OTHERS] Retention Period(in days)";
	private static final String PURGE_CRITERIA_ORCH = "Orchestration Purge Criteria";

	/**
	 * Names placed in the name arrays; the procedure gets each name at the same index as its value
	 * in the matching value array.
	 */
	private static final String PROCESS_RECON_SP_VAR = "PROCESS_RECON";
	private static final String PROCESS_REQUEST_SP_VAR = "PROCESS_REQUEST";
	private static final String PROCESS_TASK_SP_VAR = "PROCESS_TASK";
	private static final String PROCESS_ORCH_SP_VAR = "PROCESS_ORCH";

	private static final String RETENTION_PERIOD_RECON_SP_VAR = "RETENTION_PERIOD_RECON";
	private static final String PURGE_CRITERIA_RECON_SP_VAR = "PURGE_CRITERIA_RECON";
	private static final String RETENTION_PERIOD_REQUEST_SP_VAR = "RETENTION_PERIOD_REQUEST";
	private static final String PURGE_CRITERIA_REQUEST_SP_VAR = "PURGE_CRITERIA_REQUEST";
	private static final String RETENTION_PERIOD_PROV_TASK_SP_VAR = "RETENTION_PERIOD_PROV_TASK";
	private static final String PURGE_CRITERIA_PROV_TASK_SP_VAR = "PURGE_CRITERIA_PROV_TASK";
	private static final String RETENTION_PERIOD_ORCH_SP_VAR = "RETENTION_PERIOD_ORCH";
	private static final String RETENTION_PERIOD_FAILED_ORCH_SP_VAR = "RETENTION_PERIOD_FAILED_ORCH";
	private static final String PURGE_CRITERIA_ORCH_SP_VAR = "PURGE_CRITERIA_ORCH";

	private static final java.util.logging.Logger LOGGER = SuperLogger
			.getLogger();

	/**
	 * Filled in by execute on every run; until then the purge flags are N and the other settings
	 * null.
	 */
	long batchSize = 0;
	long timePeriod = 0;
	private static String NO = "N";
	private static String YES = "Y";
	String reconPurge = NO;
	String requestPurge = NO;
	String taskPurge = NO;
	String orchPurge = NO;
	String retentionPeriodRecon = null;
	String retentionPeriodRequest = null;
	String retentionPeriodProvTask = null;
	String retentionPeriodOrch = null;
	String retentionPeriodFailedOrch = null;

	String purgeCriteriaRecon = null;
	String purgeCriteriaRequest = null;
	String purgeCriteriaProvTask = null;
	String purgeCriteriaOrch = null;

	@Override
	public void execute(HashMap params) throws Exception {
		LOGGER.entering("OIMDataPurge", "execute", params);
		// Unboxing a missing key throws NullPointerException and a value of another type throws
		// ClassCastException, both before any connection is opened.
		batchSize = (Long) (params.get(BATCH_SIZE));
		timePeriod = (Long) (params.get(MAXPURGE_DURATION));

		Date purgeRunDate = new Date(System.currentTimeMillis());
		// Boolean flags become "Y" or "N", e.g. true for recon gives reconPurge "Y".
		reconPurge = ((Boolean) (params.get(PROCESS_RECON))).booleanValue() ? YES
				: NO;
		requestPurge = ((Boolean) (params.get(PROCESS_REQUEST))).booleanValue() ? YES
				: NO;
		taskPurge = ((Boolean) (params.get(PROCESS_TASK))).booleanValue() ? YES
				: NO;
		orchPurge = ((Boolean) (params.get(PROCESS_ORCH))).booleanValue() ? YES
				: NO;
		// Numbers are passed as decimal strings because the value arrays hold text, e.g. 30L
		// becomes "30".
		retentionPeriodRecon = ((Long) (params.get(RETENTION_PERIOD_RECON)))
				.toString();
		retentionPeriodRequest = ((Long) (params.get(RETENTION_PERIOD_REQUEST)))
				.toString();
		retentionPeriodProvTask = ((Long) (params
				.get(RETENTION_PERIOD_PROV_TASK))).toString();
		retentionPeriodOrch = ((Long) (params.get(RETENTION_PERIOD_ORCH)))
				.toString();
		retentionPeriodFailedOrch = ((Long) (params
				.get(RETENTION_PERIOD_FAILED_ORCH))).toString();

		purgeCriteriaRecon = ((Long) (params.get(PURGE_CRITERIA_RECON)))
				.toString();
		purgeCriteriaRequest = ((Long) (params.get(PURGE_CRITERIA_REQUEST)))
				.toString();
		purgeCriteriaProvTask = ((Long) (params.get(PURGE_CRITERIA_PROV_TASK)))
				.toString();
		purgeCriteriaOrch = ((Long) (params.get(PURGE_CRITERIA_ORCH)))
				.toString();

		// Logs every setting once per run before the database is touched.
		LOGGER.info("Printing parameters of Entity Purge Data Schedule Task");
		LOGGER.info(MAXPURGE_DURATION + ":" + timePeriod);
		LOGGER.info(BATCH_SIZE + ":" + batchSize);

		LOGGER.info(PROCESS_RECON + ":" + reconPurge);
		LOGGER.info(PROCESS_REQUEST + ":" + requestPurge);
		LOGGER.info(PROCESS_TASK + ":" + taskPurge);
		LOGGER.info(PROCESS_ORCH + ":" + orchPurge);

		LOGGER.info(RETENTION_PERIOD_RECON + ":" + retentionPeriodRecon);
		LOGGER.info(RETENTION_PERIOD_REQUEST + ":" + retentionPeriodRequest);
		LOGGER.info(RETENTION_PERIOD_PROV_TASK + ":" + retentionPeriodProvTask);
		LOGGER.info(RETENTION_PERIOD_ORCH + ":" + retentionPeriodOrch);
		LOGGER.info(RETENTION_PERIOD_FAILED_ORCH + ":"
				+ retentionPeriodFailedOrch);

		LOGGER.info(PURGE_CRITERIA_RECON + ":" + purgeCriteriaRecon);
		LOGGER.info(PURGE_CRITERIA_REQUEST + ":" + purgeCriteriaRequest);
		LOGGER.info(PURGE_CRITERIA_PROV_TASK + ":" + purgeCriteriaProvTask);
		LOGGER.info(PURGE_CRITERIA_ORCH + ":" + purgeCriteriaOrch);

		// nativeConnection may be the same object as connection; only connection is closed in the
		// finally block.
		Connection connection = null;
		Connection nativeConnection = null;
		Session session = null;
		try {
			// Looking up the operational data source
			DataSource ds = Platform.getOperationalDS();
			// A failure here leaves connection null, so the finally block has nothing to close.
			connection = ds.getConnection();
			nativeConnection = connection;
			// If WebSphere Server using native connection
			if (OIMPlatformFactory.isWebSphere()) {
				// WebSphere hands out a wrapped connection, while the ArrayDescriptor and ARRAY
				// constructors below are given the native one.
				nativeConnection = WSCallHelper.getNativeConnection(connection);
			}
			/*
			 * Creating the PL/SQL Arrays for the input parameters: for each
			 * entity one array holds the parameter names and another one
			 * the matching values
			 */
			ArrayDescriptor purgeRequestParamName = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			// One list is rebuilt for each array; names go in the same order as the values added
			// for the same entity.
			List<Object> attrColNameList = new ArrayList<Object>();
			attrColNameList.add(PROCESS_REQUEST_SP_VAR);
			attrColNameList.add(RETENTION_PERIOD_REQUEST_SP_VAR);
			attrColNameList.add(PURGE_CRITERIA_REQUEST_SP_VAR);

			// Request arrays have three slots: flag, retention period, purge criteria.
			ARRAY requestParamNameArray = new ARRAY(purgeRequestParamName,
					nativeConnection, attrColNameList.toArray());
			ArrayDescriptor purgeRequestParamValues = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(requestPurge);
			attrColNameList.add(retentionPeriodRequest);
			attrColNameList.add(purgeCriteriaRequest);
			ARRAY requestParamValueArray = new ARRAY(purgeRequestParamValues,
					nativeConnection, attrColNameList.toArray());

			// Recon arrays use the same three-slot layout as the request arrays.
			ArrayDescriptor purgeReconParamName = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);

			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(PROCESS_RECON_SP_VAR);
			attrColNameList.add(RETENTION_PERIOD_RECON_SP_VAR);
			attrColNameList.add(PURGE_CRITERIA_RECON_SP_VAR);
			ARRAY reconParamNameArray = new ARRAY(purgeReconParamName,
					nativeConnection, attrColNameList.toArray());
			ArrayDescriptor purgeReconParamValues = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(reconPurge);
			attrColNameList.add(retentionPeriodRecon);
			attrColNameList.add(purgeCriteriaRecon);
			ARRAY reconParamValueArray = new ARRAY(purgeReconParamValues,
					nativeConnection, attrColNameList.toArray());

			// Provisioning-task arrays follow the same three-slot layout.
			ArrayDescriptor purgeProvTaskParamName = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(PROCESS_TASK_SP_VAR);
			attrColNameList.add(RETENTION_PERIOD_PROV_TASK_SP_VAR);
			attrColNameList.add(PURGE_CRITERIA_PROV_TASK_SP_VAR);

			ARRAY provTaskParamNameArray = new ARRAY(purgeProvTaskParamName,
					nativeConnection, attrColNameList.toArray());
			ArrayDescriptor purgeProvTaskParamValues = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(taskPurge);
			attrColNameList.add(retentionPeriodProvTask);
			attrColNameList.add(purgeCriteriaProvTask);
			ARRAY provTaskParamValueArray = new ARRAY(purgeProvTaskParamValues,
					nativeConnection, attrColNameList.toArray());

			// Orchestration carries four slots: flag, retention for completed, retention for
			// others, and purge criteria.
			ArrayDescriptor purgeOrchParamName = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(PROCESS_ORCH_SP_VAR);
			attrColNameList.add(RETENTION_PERIOD_ORCH_SP_VAR);
			attrColNameList.add(RETENTION_PERIOD_FAILED_ORCH_SP_VAR);
			attrColNameList.add(PURGE_CRITERIA_ORCH_SP_VAR);

			ARRAY orchParamNameArray = new ARRAY(purgeOrchParamName,
					nativeConnection, attrColNameList.toArray());
			ArrayDescriptor purgeOrchParamValues = new ArrayDescriptor(
					"OIM_TYP_SMALLCHARARR", nativeConnection);
			attrColNameList = new ArrayList<Object>();
			attrColNameList.add(orchPurge);
			attrColNameList.add(retentionPeriodOrch);
			attrColNameList.add(retentionPeriodFailedOrch);
			attrColNameList.add(purgeCriteriaOrch);
			ARRAY orchParamValueArray = new ARRAY(purgeOrchParamValues,
					nativeConnection, attrColNameList.toArray());

			// Only builds the call; nothing runs until the session executes it below.
			StoredProcedureCall spCall = invokePurgeSP(requestParamNameArray,
					reconParamNameArray, provTaskParamNameArray,
					orchParamNameArray, requestParamValueArray,
					reconParamValueArray, provTaskParamValueArray,
					orchParamValueArray, timePeriod, batchSize);

			// Assigned after the arrays are built, so a failure before this point leaves session
			// null and the finally block skips its release.
			session = Platform.getToplinkSession();
			Vector<DatabaseRecord> resultOfStoredProc = null;

			// executeSelectingCall returns a vector of records; the procedure's output arguments
			// are read from the first record by name.
			resultOfStoredProc = (Vector<DatabaseRecord>) session
					.executeSelectingCall(spCall);
			// A return code other than 0 is the procedure's own failure, told by its error message.
			Number returnCode = (Number) resultOfStoredProc.get(0).get("p_intReturnCode_out");
			if (returnCode.longValue() != 0) {
				// The procedure's message becomes the text of the exception thrown below, so
				// callers see its own wording.
				String message = (String) resultOfStoredProc.get(0).get("p_strErrMessage_out");
				LOGGER.log(Level.SEVERE, "Error while purging the data from DB: " + message);
				// This plain Exception is caught by neither handler below and leaves the method
				// once the finally block has run.
				throw new Exception(message);
			}

		} catch (DatabaseException e) {
			// Persistence-layer failures from the procedure call are logged and rethrown
			// unchanged.
			LOGGER.log(Level.SEVERE, "Error while purging the data from DB", e);
			throw e;
		} catch (SQLException e) {
			// SQLException here comes from opening the connection or building the arrays; it is
			// logged and rethrown.
			LOGGER.log(Level.SEVERE,
					"Error while Building the array parameters ", e);
			throw e;
		} finally {
			// The session is released before the connection is closed.
			if (null != session) {
				session.release();
			}

			if (null != connection) {
				try {
					connection.close();
				} catch (SQLException e) {
					LOGGER.log(
							Level.SEVERE,
							"Error while closing the DB connection during Entity purge ",
							e);
					// A close failure is logged and rethrown; since it is thrown from finally, it
					// replaces any exception already leaving the try block.
					throw e;
				}
			}
		}

	}

	/*
	 * Builds the call to the OIM_SP_DATAPURGETASK_WRAPPER stored procedure.
	 */
	private StoredProcedureCall invokePurgeSP(ARRAY requestParamNameArray,
											  ARRAY reconParamNameArray, ARRAY provTaskParamNameArray,
											  ARRAY orchParamNameArray, ARRAY requestParamValueArray,
											  ARRAY reconParamValueArray, ARRAY provTaskParamValueArray,
											  ARRAY orchParamValueArray, long timePeriod, long batchSize) {

		// The job history id comes from the current context; when absent, p_schJobId is passed as
		// null, otherwise as its decimal string.
		Long jobID = null;
		if (ContextManager.getValue("JOBHISTORYID") != null) {
			jobID = (Long) ContextManager.getValue("JOBHISTORYID");
		}

		// Arguments are bound by name, so their order here does not have to match the procedure's
		// declaration.
		StoredProcedureCall spCall = new StoredProcedureCall();
		spCall.setProcedureName("OIM_SP_DATAPURGETASK_WRAPPER");
		spCall.addNamedArgumentValue("p_purgeRequestParam",
				requestParamNameArray);
		spCall.addNamedArgumentValue("p_purgeReconParam", reconParamNameArray);
		spCall.addNamedArgumentValue("p_purgeProvTaskParam",
				provTaskParamNameArray);
		spCall.addNamedArgumentValue("p_purgeOrchParam", orchParamNameArray);
		spCall.addNamedArgumentValue("p_purgeReqVal", requestParamValueArray);
		spCall.addNamedArgumentValue("p_purgeReconVal", reconParamValueArray);
		spCall.addNamedArgumentValue("p_purgeProvTaskVal",
				provTaskParamValueArray);
		spCall.addNamedArgumentValue("p_purgeOrchVal", orchParamValueArray);
		// These parameters shadow the fields of the same name and carry the values execute passed
		// in.
		spCall.addNamedArgumentValue("p_maxPurgeDur", timePeriod);
		spCall.addNamedArgumentValue("p_BatchSize", batchSize);
		spCall.addNamedArgumentValue("p_schJobId", jobID == null ? null : jobID.toString());

		// Output arguments are declared with Java types, so the returned record holds a Long code
		// and a String message.
		spCall.addNamedOutputArgument("p_intReturnCode_out",
				"p_intReturnCode_out", Long.class);
		spCall.addNamedOutputArgument("p_strErrMessage_out",
				"p_strErrMessage_out", String.class);
		// Binding sends the arguments as bound parameters instead of literal values in the call
		// text.
		spCall.setUsesBinding(true);

		return spCall;
	}

	/**
	 * No attributes are exposed; the method returns null.
	 */
	@Override
	public HashMap getAttributes() {

		return null;
	}

	/**
	 * Has no effect.
	 */
	@Override
	public void setAttributes() {
	}

}

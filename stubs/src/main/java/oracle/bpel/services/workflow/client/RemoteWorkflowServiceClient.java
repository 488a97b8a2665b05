/*
 * Stand-in for the workflow (SOA) server and its remote client: every provider URL is served by the
 * tables of one schema of the test database (db/soa in 001_oracle), the schema owner named by the
 * system property soa.infra.schema (default soainfra), on the PostgreSQL server at oim.db.hostport
 * (default 127.0.0.1:5432), database test. Logins are checked against SOA_USERS; tasks are WFTASK (started
 * by the composite locator stand-in), views WFUSERTASKVIEW, task definitions TASKDEF, task display info
 * TASKDISPLAY.
 */
package oracle.bpel.services.workflow.client;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.metadata.taskdefinition.model.TaskDefinition;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.runtimeconfig.model.TaskDisplayInfoType;
import oracle.bpel.services.workflow.task.ITaskService;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.user.IUserMetadataService;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewList;
import oracle.bpel.services.workflow.user.model.ViewSummaryType;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

/**
 * Unlike the real client, which calls a remote workflow server, this one answers every call itself
 * from database tables. Each service getter returns this same object, and each query or update
 * opens and closes its own connection. Logins are in-memory Context objects, and check rejects one
 * once it is destroyed or when it comes from another class.
 */
public class RemoteWorkflowServiceClient implements IWorkflowServiceClient, ITaskQueryService, IUserMetadataService,
		ITaskMetadataService, IRuntimeConfigService, ITaskService {

	private final String providerUrl;

	RemoteWorkflowServiceClient(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	/** A login; it is valid until destroyed. */
	private static final class Context implements IWorkflowContext {
		final String user;
		boolean destroyed;

		Context(String user) {
			this.user = user;
		}
	}

	/** The workflow server's tables; the composite locator stand-in uses them too. */
	public static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://" + System.getProperty("oim.db.hostport", "127.0.0.1:5432")
				+ "/test", System.getProperty("soa.infra.schema", "soainfra"), "");
	}

	private static void check(IWorkflowContext context) throws WorkflowException {
		if (!(context instanceof Context) || ((Context) context).destroyed) {
			throw new WorkflowException("Invalid or destroyed workflow context");
		}
	}

	/** The rows of a query, each as its columns' strings. */
	private static List<String[]> query(String sql, List<?> params) throws WorkflowException {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i), java.sql.Types.VARCHAR);
			}
			List<String[]> rows = new ArrayList<String[]>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String[] row = new String[rs.getMetaData().getColumnCount()];
					for (int i = 0; i < row.length; i++) {
						row[i] = rs.getString(i + 1);
					}
					rows.add(row);
				}
			}
			return rows;
		} catch (SQLException e) {
			throw new WorkflowException("Workflow server error: " + e.getMessage(), e);
		}
	}

	private static int update(String sql, List<?> params) throws WorkflowException {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i), java.sql.Types.VARCHAR);
			}
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new WorkflowException("Workflow server error: " + e.getMessage(), e);
		}
	}

	@Override
	public ITaskQueryService getTaskQueryService() {
		return this;
	}

	@Override
	public IUserMetadataService getUserMetadataService() {
		return this;
	}

	@Override
	public IRuntimeConfigService getRuntimeConfigService() {
		return this;
	}

	@Override
	public ITaskMetadataService getTaskMetadataService() {
		return this;
	}

	@Override
	public ITaskService getTaskService() {
		return this;
	}

	@Override
	public Task initiateTask(IWorkflowContext context, Task task) throws WorkflowException {
		check(context);
		String taskId = UUID.randomUUID().toString();
		update("INSERT INTO WFTASK (TASKID, TITLE, IDENTIFICATIONKEY, ASSIGNEE, STATE) VALUES (?, ?, ?, ?, 'ASSIGNED')",
				Arrays.asList(taskId, task.getTitle(), task.getIdentificationKey(), task.getAssignee()));
		return new Task(taskId, task.getTitle(), task.getIdentificationKey(), task.getAssignee(), "ASSIGNED");
	}

	@Override
	public IWorkflowContext authenticate(String user, char[] password, String identityContext) throws WorkflowException {
		if (providerUrl == null) {
			throw new WorkflowException("No provider URL");
		}
		if (query("SELECT NAME FROM SOA_USERS WHERE NAME=? AND PASSWORD=?", Arrays.asList(user, new String(password))).isEmpty()) {
			throw new WorkflowException("Authentication failed for " + user + " at " + providerUrl);
		}
		return new Context(user);
	}

	@Override
	public IWorkflowContext authenticateOnBehalfOf(IWorkflowContext adminContext, String user) throws WorkflowException {
		// The user is not looked up here, so any name gets a context.
		check(adminContext);
		return new Context(user);
	}

	@Override
	public void destroyWorkflowContext(IWorkflowContext context) throws WorkflowException {
		check(context);
		((Context) context).destroyed = true;
	}

	/**
	 * Unlike the real service, this one ignores the display columns, optional info, assignment
	 * filter, keywords and ordering, and it accepts only an IN predicate on a WFTASK column. Rows
	 * come sorted by task id: all of them when start and end are both 0, otherwise the 1-based
	 * rows start through end, so start 1 and end 10 give the first ten.
	 */
	@Override
	public List queryTasks(IWorkflowContext context, List displayColumns, List optionalInfo, AssignmentFilter filter,
			String keywords, Predicate predicate, Object ordering, int start, int end) throws WorkflowException {
		check(context);
		String sql = "SELECT TASKID, TITLE, IDENTIFICATIONKEY, ASSIGNEE, STATE FROM WFTASK";
		List<?> values = Collections.emptyList();
		if (predicate != null) {
			if (predicate.getOperation() != Predicate.OP_IN || !"WFTASK".equals(predicate.getColumn().getTableName())) {
				throw new WorkflowException("Unsupported predicate on " + predicate.getColumn().getColumnName());
			}
			values = predicate.getValues();
			sql += " WHERE " + predicate.getColumn().getColumnName() + " IN ("
					+ String.join(",", Collections.nCopies(Math.max(values.size(), 1), "?")) + ")";
			if (values.isEmpty()) {
				return new ArrayList<Task>();
			}
		}
		List<String[]> rows = query(sql + " ORDER BY TASKID", values);
		List<Task> tasks = new ArrayList<Task>();
		for (int i = 0; i < rows.size(); i++) {
			if (start == 0 && end == 0 || i + 1 >= start && i + 1 <= end) {
				tasks.add(new Task(rows.get(i)[0], rows.get(i)[1], rows.get(i)[2], rows.get(i)[3], rows.get(i)[4]));
			}
		}
		return tasks;
	}

	@Override
	public void updateOutcome(IWorkflowContext context, String taskId, String outcome) throws WorkflowException {
		check(context);
		String user = ((Context) context).user;
		if (update("UPDATE WFTASK SET STATE='COMPLETED', OUTCOME=?, UPDATEDBY=? WHERE TASKID=? AND STATE='ASSIGNED' "
				+ "AND upper(ASSIGNEE)=upper(?)", Arrays.asList(outcome, user, taskId, user)) == 0) {
			throw new WorkflowException("Task " + taskId + " is not assigned to " + user);
		}
	}

	@Override
	public void closeTask(IWorkflowContext context, String taskId) throws WorkflowException {
		check(context);
		if (update("UPDATE WFTASK SET STATE='CLOSED' WHERE TASKID=? AND STATE IS DISTINCT FROM 'CLOSED'",
				Arrays.asList(taskId)) == 0) {
			throw new WorkflowException("No open task " + taskId);
		}
	}

	@Override
	public UserViewList getStandardTaskViewList(IWorkflowContext context) throws WorkflowException {
		check(context);
		UserViewList list = new UserViewList();
		for (String[] row : query("SELECT VIEWID FROM WFUSERTASKVIEW WHERE VIEWTYPE='STANDARD' ORDER BY VIEWID",
				Collections.emptyList())) {
			list.getView().add(new ViewSummaryType(row[0]));
		}
		return list;
	}

	@Override
	public UserViewDetail getStandardTaskViewDetails(IWorkflowContext context, String viewId) throws WorkflowException {
		check(context);
		List<String[]> rows = query("SELECT VIEWID, VIEWNAME FROM WFUSERTASKVIEW WHERE VIEWTYPE='STANDARD' AND VIEWID=?",
				Arrays.asList(viewId));
		if (rows.isEmpty()) {
			throw new WorkflowException("No standard view " + viewId);
		}
		return new UserViewDetail(rows.get(0)[0], rows.get(0)[1]);
	}

	@Override
	public void deleteUserTaskView(IWorkflowContext context, String viewId) throws WorkflowException {
		check(context);
		if (update("DELETE FROM WFUSERTASKVIEW WHERE VIEWID=?", Arrays.asList(viewId)) == 0) {
			throw new WorkflowException("No view " + viewId);
		}
	}

	@Override
	public TaskDefinition getTaskDefinitionById(IWorkflowContext context, String taskDefinitionId)
			throws WorkflowException {
		check(context);
		List<String[]> rows = query("SELECT TARGET_NAMESPACE FROM TASKDEF WHERE ID=?", Arrays.asList(taskDefinitionId));
		if (rows.isEmpty()) {
			throw new WorkflowException("No task definition " + taskDefinitionId);
		}
		return new TaskDefinition(rows.get(0)[0]);
	}

	@Override
	public List<TaskDisplayInfoType> getTaskDisplayInfo(IWorkflowContext context, String namespace, String revision,
			String partition, String applicationName) throws WorkflowException {
		check(context);
		List<TaskDisplayInfoType> result = new ArrayList<TaskDisplayInfoType>();
		for (String[] row : query("SELECT APPLICATION_NAME, HOSTNAME, HTTP_PORT, HTTPS_PORT, URI FROM TASKDISPLAY "
				+ "WHERE NAMESPACE=? AND REVISION=? AND PARTITION_NAME=? AND APPLICATION_NAME=?",
				Arrays.asList(namespace, revision, partition, applicationName))) {
			TaskDisplayInfoType info = new TaskDisplayInfoType();
			info.setApplicationName(row[0]);
			info.setHostname(row[1]);
			info.setHttpPort(row[2]);
			info.setHttpsPort(row[3]);
			info.setUri(row[4]);
			result.add(info);
		}
		return result;
	}

	@Override
	public void setTaskDisplayInfo(IWorkflowContext context, String namespace, String revision, String partition,
			List<TaskDisplayInfoType> displayInfo) throws WorkflowException {
		check(context);
		for (TaskDisplayInfoType info : displayInfo) {
			update("DELETE FROM TASKDISPLAY WHERE NAMESPACE=? AND REVISION=? AND PARTITION_NAME=? AND APPLICATION_NAME=?",
					Arrays.asList(namespace, revision, partition, info.getApplicationName()));
			update("INSERT INTO TASKDISPLAY VALUES (?, ?, ?, ?, ?, ?, ?, ?)", Arrays.asList(namespace, revision, partition,
					info.getApplicationName(), info.getHostname(), info.getHttpPort(), info.getHttpsPort(), info.getUri()));
		}
	}
}

/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.task.model;

public class Task {

	private final String taskId;
	private final String title;
	private final String identificationKey;
	private final String assignee;
	private final String state;

	public Task(String taskId, String title, String identificationKey, String assignee, String state) {
		this.taskId = taskId;
		this.title = title;
		this.identificationKey = identificationKey;
		this.assignee = assignee;
		this.state = state;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public String getIdentificationKey() {
		return identificationKey;
	}

	public String getAssignee() {
		return assignee;
	}

	/** ASSIGNED, COMPLETED (with an outcome) or CLOSED. */
	public String getState() {
		return state;
	}
}

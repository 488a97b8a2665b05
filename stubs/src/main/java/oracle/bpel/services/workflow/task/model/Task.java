/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.task.model;

public class Task {

	private final String taskId;
	private final String title;
	private final String identificationKey;

	public Task(String taskId, String title, String identificationKey) {
		this.taskId = taskId;
		this.title = title;
		this.identificationKey = identificationKey;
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
}

/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.metadata.taskdefinition.model;

public class TaskDefinition {

	private final String targetNamespace;

	public TaskDefinition(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}
}

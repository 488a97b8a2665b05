/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.runtimeconfig.model;

public class ObjectFactory {

	public TaskDisplayInfoType createTaskDisplayInfo() {
		return new TaskDisplayInfoType();
	}
}

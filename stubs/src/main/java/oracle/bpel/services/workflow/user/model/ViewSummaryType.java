/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.user.model;

public class ViewSummaryType {

	private final String id;

	public ViewSummaryType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

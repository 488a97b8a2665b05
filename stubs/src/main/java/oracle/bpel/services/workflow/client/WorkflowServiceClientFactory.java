/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.client;

import java.util.Map;
import java.util.logging.Logger;

public class WorkflowServiceClientFactory {

	/** A client of the workflow server at the connection properties' provider URL. */
	public static IWorkflowServiceClient getWorkflowServiceClient(String clientType,
			Map<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String> properties, Logger logger) {
		return new RemoteWorkflowServiceClient(
				properties.get(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_PROVIDER_URL));
	}
}

/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.client;

public interface IWorkflowServiceClientConstants {

	enum CONNECTION_PROPERTY {
		EJB_PROVIDER_URL, EJB_SECURITY_PRINCIPAL, EJB_SECURITY_CREDENTIALS, EJB_INITIAL_CONTEXT_FACTORY
	}
}

/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.verification;

/** A login on the workflow server. */
public interface IWorkflowContext {
}

/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.repos;

public interface TableConstants {

	Column WFTASK_IDENTIFICATIONKEY_COLUMN = new Column("WFTASK", "IDENTIFICATIONKEY");
}

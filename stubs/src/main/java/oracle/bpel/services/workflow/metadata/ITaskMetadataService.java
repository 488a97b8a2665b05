/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.metadata;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.metadata.taskdefinition.model.TaskDefinition;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface ITaskMetadataService {

	/** The task definition of id compositeDN/componentName. */
	TaskDefinition getTaskDefinitionById(IWorkflowContext context, String taskDefinitionId) throws WorkflowException;
}

/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.runtimeconfig;

import java.util.List;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.runtimeconfig.model.TaskDisplayInfoType;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface IRuntimeConfigService {

	/** Where the tasks of a namespace, composite revision and partition are shown by an application. */
	List<TaskDisplayInfoType> getTaskDisplayInfo(IWorkflowContext context, String namespace, String revision,
			String partition, String applicationName) throws WorkflowException;

	/** Sets each entry's display info, replacing what its application had. */
	void setTaskDisplayInfo(IWorkflowContext context, String namespace, String revision, String partition,
			List<TaskDisplayInfoType> displayInfo) throws WorkflowException;
}

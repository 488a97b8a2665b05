/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.client;

import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.task.ITaskService;
import oracle.bpel.services.workflow.user.IUserMetadataService;

public interface IWorkflowServiceClient {

	ITaskQueryService getTaskQueryService();

	IUserMetadataService getUserMetadataService();

	IRuntimeConfigService getRuntimeConfigService();

	ITaskMetadataService getTaskMetadataService();

	ITaskService getTaskService();
}

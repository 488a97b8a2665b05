/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.user;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewList;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface IUserMetadataService {

	UserViewList getStandardTaskViewList(IWorkflowContext context) throws WorkflowException;

	UserViewDetail getStandardTaskViewDetails(IWorkflowContext context, String viewId) throws WorkflowException;

	void deleteUserTaskView(IWorkflowContext context, String viewId) throws WorkflowException;
}

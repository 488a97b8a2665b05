/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.query;

import java.util.List;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface ITaskQueryService {

	enum AssignmentFilter {
		ALL, MY, GROUP, MY_AND_GROUP
	}

	IWorkflowContext authenticate(String user, char[] password, String identityContext) throws WorkflowException;

	/** A login of the user, made through an administrator's login. */
	IWorkflowContext authenticateOnBehalfOf(IWorkflowContext adminContext, String user) throws WorkflowException;

	void destroyWorkflowContext(IWorkflowContext context) throws WorkflowException;

	/** The tasks that match the predicate; start and end 0 give all of them. */
	List queryTasks(IWorkflowContext context, List displayColumns, List optionalInfo, AssignmentFilter filter,
			String keywords, Predicate predicate, Object ordering, int start, int end) throws WorkflowException;
}

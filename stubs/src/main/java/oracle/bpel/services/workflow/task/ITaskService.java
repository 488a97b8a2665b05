/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.task;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

public interface ITaskService {

	/** The context's user completes a task assigned to him with the outcome. */
	void updateOutcome(IWorkflowContext context, String taskId, String outcome) throws WorkflowException;

	/** Closes a task that is not closed yet. */
	void closeTask(IWorkflowContext context, String taskId) throws WorkflowException;

	/** Starts a human task with the given title and identification key; returns it with its new task id. */
	Task initiateTask(IWorkflowContext context, Task task) throws WorkflowException;
}

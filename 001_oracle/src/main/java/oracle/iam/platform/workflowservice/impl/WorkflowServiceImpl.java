/*
 * Finds the workflow server's tasks for one uid, keeps those passing the closed-state and assignee
 * filters, and wraps each assignee in an ApprovalTask; isApprovalTaskAssigned reuses
 * getApprovalTasks with the assignee filter on.
 */
package oracle.iam.platform.workflowservice.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.bpel.services.workflow.task.model.Task;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.workflowservice.api.WorkflowService;
import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.vo.ApprovalTask;

/**
 * The approval tasks of the workflow server (BPELProvider); the logged-in user is the login at
 * ContextManager.USER_LOGIN.
 */
public class WorkflowServiceImpl implements WorkflowService {

    @Override
    public boolean isApprovalTaskAssigned(String taskUid, boolean includeClosed) throws IAMWorkflowException {
        return getApprovalTasks(taskUid, includeClosed, true).length > 0;
    }

    @Override
    public ApprovalTask[] getApprovalTasks(String taskUid, boolean includeClosed, boolean assignedToMe)
            throws IAMWorkflowException {
        // If no login is set, equalsIgnoreCase(null) returns false, so with assignedToMe no task
        // can match.
        String login = (String) ContextManager.getValue(ContextManager.USER_LOGIN);
        List<ApprovalTask> approvalTasks = new ArrayList<ApprovalTask>();
        for (Task task : new BPELProvider().getTasks(Arrays.asList(taskUid))) {
            // With includeClosed false and assignedToMe true, a task in state CLOSED is dropped,
            // while an open task assigned to "USER1" is kept for login "user1" because the
            // assignee match ignores case.
            if ((includeClosed || !"CLOSED".equals(task.getState()))
                    && (!assignedToMe || task.getAssignee() != null && task.getAssignee().equalsIgnoreCase(login))) {
                approvalTasks.add(new ApprovalTask(task.getAssignee()));
            }
        }
        return approvalTasks.toArray(new ApprovalTask[approvalTasks.size()]);
    }
}

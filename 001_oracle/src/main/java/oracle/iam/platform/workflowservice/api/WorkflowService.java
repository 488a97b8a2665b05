package oracle.iam.platform.workflowservice.api;

import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.vo.ApprovalTask;

/**
 * The approval tasks of a task key, as the logged-in user sees them.
 */
public interface WorkflowService {

    /** Whether a task of the key is assigned to the logged-in user; closed tasks count if includeClosed. */
    boolean isApprovalTaskAssigned(String taskUid, boolean includeClosed) throws IAMWorkflowException;

    /** The tasks of the key; closed ones only if includeClosed, only the logged-in user's if assignedToMe. */
    ApprovalTask[] getApprovalTasks(String taskUid, boolean includeClosed, boolean assignedToMe)
            throws IAMWorkflowException;
}

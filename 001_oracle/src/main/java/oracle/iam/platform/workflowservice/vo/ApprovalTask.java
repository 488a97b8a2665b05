/*
 * Immutable value holding only the assignee copied from each matching workflow task.
 */
package oracle.iam.platform.workflowservice.vo;

/**
 * An approval task: its assignee.
 */
public class ApprovalTask {

    private final String assignee;

    public ApprovalTask(String assignee) {
        this.assignee = assignee;
    }

    public String getAssignee() {
        return assignee;
    }
}

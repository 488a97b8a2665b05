package oracle.iam.platform.workflowservice.api;

import java.util.List;
import java.util.Map;

import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;

/**
 * A workflow server: starts composites and works on their human tasks, each task named by its
 * identification key.
 */
public interface WorkflowProvider {

    /** Starts the composite through the service's operation with the payload; gives the task key. */
    String initiate(String payload, String composite, String service, String operation, String payloadId)
            throws IAMWorkflowException;

    /** The user gives the key's task the outcome. */
    void updateTask(String taskId, String user, String outcome) throws IAMWorkflowException;

    void close(String taskId) throws IAMWorkflowException;

    String getTaskTitle(String taskId) throws IAMWorkflowException;

    /** The titles by task key. */
    Map<String, String> getTaskTitles(List<String> taskIds) throws IAMWorkflowException;

    /** The names of the composite's human tasks, comma-separated. */
    String getAllHumanTasksForComposite(String compositeDN) throws IAMWorkflowException;
}

package oracle.iam.platform.workflowservice.api;

import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.vo.WorkflowDefinition;

/**
 * The registered workflow definitions.
 */
public interface WorkflowRepository {

    /** Registers the definition (by its composite name), so its human tasks call back the server. */
    void updateHumanTaskURI(WorkflowDefinition workflowDefinition) throws IAMWorkflowException;
}

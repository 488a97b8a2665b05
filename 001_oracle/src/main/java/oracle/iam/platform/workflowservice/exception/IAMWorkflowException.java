package oracle.iam.platform.workflowservice.exception;

/**
 * A failure of the workflow service or of the workflow server behind it.
 */
public class IAMWorkflowException extends Exception {

    private static final long serialVersionUID = 1L;

    public IAMWorkflowException(String message, Throwable cause) {
        super(message, cause);
    }
}

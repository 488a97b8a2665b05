package oracle.iam.platform.kernel.vo;

/**
 * The outcome of an orchestration: the value the action handlers returned (the entity key), or
 * the error code of the validation or event failure that stopped it.
 */
public class OrchestrationResult {

    private final Object result;
    private final String errorCode;

    public OrchestrationResult(Object result, String errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    public Object getResult() {
        return result;
    }

    /** Null when the orchestration completed. */
    public String getErrorCode() {
        return errorCode;
    }
}

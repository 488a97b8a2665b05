package oracle.iam.platform.kernel;

import java.util.Arrays;

/**
 * A handler's failure: the kernel stops the orchestration and reports its error code. The
 * message, where none is given, is the code followed by its parameters.
 */
public class EventFailedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public EventFailedException(String errorCode, String message, Object[] params, Throwable cause) {
        super(message != null ? message : errorCode + " " + Arrays.toString(params), cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

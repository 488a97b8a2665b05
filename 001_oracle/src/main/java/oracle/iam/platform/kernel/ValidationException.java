package oracle.iam.platform.kernel;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A validation handler's refusal: the kernel stops the orchestration before its action and reports
 * the error code. The message, where none is given, is the code followed by its parameters.
 */
public class ValidationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public ValidationException(String errorCode, String message, Serializable[] params, Throwable cause) {
        super(message != null ? message : errorCode + " " + Arrays.toString(params), cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

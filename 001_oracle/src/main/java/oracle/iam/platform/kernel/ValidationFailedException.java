package oracle.iam.platform.kernel;

import java.io.Serializable;

/** The validation failure that handlers throw for a rule the data breaks. */
public class ValidationFailedException extends ValidationException {

    private static final long serialVersionUID = 1L;

    public ValidationFailedException(String errorCode, String message, Serializable[] params, Throwable cause) {
        super(errorCode, message, params, cause);
    }
}

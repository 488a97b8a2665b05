package oracle.iam.certification.exception;

import java.util.Arrays;

/**
 * A failed workflow operation of a certification, by error code and its data; the message is the
 * code followed by its data.
 */
public class CertificationWorkflowException extends Exception {

    private static final long serialVersionUID = 1L;

    public CertificationWorkflowException(String errorCode, String[] errorData) {
        super(errorCode + " " + Arrays.toString(errorData));
    }
}

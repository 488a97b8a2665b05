package oracle.iam.certification.exception;

import java.util.Arrays;

/**
 * An unchecked certification failure, by error code and its data; the message is the code followed
 * by its data.
 */
public class CertificationRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CertificationRuntimeException(String errorCode, String[] errorData) {
        super(errorCode + " " + Arrays.toString(errorData));
    }
}

package oracle.iam.provisioning.exception;

/** A provisioning failure; the error code is null where the failure has none. */
public class GenericProvisioningException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public GenericProvisioningException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

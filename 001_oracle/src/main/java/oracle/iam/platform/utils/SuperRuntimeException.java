package oracle.iam.platform.utils;

/**
 * Carries a checked failure out of a method that declares none.
 */
public class SuperRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SuperRuntimeException(Throwable cause) {
        super(cause);
    }
}

package oracle.iam.platform.utils;

/** A service that could not be found, e.g. not under its JNDI name. */
public class NoSuchServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoSuchServiceException(Throwable cause) {
        super(cause);
    }
}

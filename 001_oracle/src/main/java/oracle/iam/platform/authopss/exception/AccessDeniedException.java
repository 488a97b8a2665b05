package oracle.iam.platform.authopss.exception;

/** The caller may not run the service method. */
public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;
}

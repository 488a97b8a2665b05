package oracle.iam.request.exception;

/** The caller may not see the request. */
public class NoRequestPermissionException extends Exception {

    private static final long serialVersionUID = 1L;
}

/*
 * Checked exception that carries a message, and optionally the underlying cause for the stack
 * trace.
 */
package oracle.iam.identity.exception;

public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException(String message) {
        super(message);
    }

    public AccessDeniedException(String message, Throwable cause) {
        super(message, cause);
    }
}

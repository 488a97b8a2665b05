/*
 * Checked exception with a message and optional cause; UserManagerImpl.getDetails throws it with
 * the requested id as the message.
 */
package oracle.iam.identity.exception;

public class NoSuchUserException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoSuchUserException(String message) {
        super(message);
    }

    public NoSuchUserException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Checked exception with a message and optional cause; UserManagerImpl wraps SQL errors in it and
 * keeps their message.
 */
package oracle.iam.identity.exception;

public class UserLookupException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserLookupException(String message) {
        super(message);
    }

    public UserLookupException(String message, Throwable cause) {
        super(message, cause);
    }
}

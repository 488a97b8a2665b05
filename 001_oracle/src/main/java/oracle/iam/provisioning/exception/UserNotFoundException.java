/*
 * Checked exception with a message, thrown when a user key cannot be parsed or matches no user.
 */
package oracle.iam.provisioning.exception;

public class UserNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserNotFoundException(String message) {
        super(message);
    }
}

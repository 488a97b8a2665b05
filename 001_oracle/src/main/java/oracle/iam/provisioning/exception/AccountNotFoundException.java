/*
 * Checked exception with a message, thrown when an account key matches no account.
 */
package oracle.iam.provisioning.exception;

public class AccountNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccountNotFoundException(String message) {
        super(message);
    }
}

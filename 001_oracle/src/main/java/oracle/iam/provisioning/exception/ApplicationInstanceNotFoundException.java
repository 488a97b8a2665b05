/*
 * Checked exception with a message, thrown when a look-up or update finds no application instance.
 */
package oracle.iam.provisioning.exception;

public class ApplicationInstanceNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApplicationInstanceNotFoundException(String message) {
        super(message);
    }
}

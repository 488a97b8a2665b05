/*
 * Checked exception with a message, thrown when an entitlement assignment key matches no row.
 */
package oracle.iam.provisioning.exception;

public class EntitlementInstanceNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public EntitlementInstanceNotFoundException(String message) {
        super(message);
    }
}

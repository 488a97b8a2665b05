/*
 * Checked exception with only the default constructor, so its message is null.
 */
package oracle.iam.provisioning.exception;

public class EntitlementNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;
}

/*
 * Checked exception with no constructor of its own; it carries no message.
 */
package oracle.iam.provisioning.exception;

public class EntitlementNotProvisionedException extends Exception {

    private static final long serialVersionUID = 1L;
}

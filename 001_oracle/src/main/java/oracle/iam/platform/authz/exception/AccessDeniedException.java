/*
 * Checked exception with only the default constructor, separate from the authopss class of the
 * same name.
 */
package oracle.iam.platform.authz.exception;

public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;
}

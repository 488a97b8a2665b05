/*
 * Checked exception with only the default constructor, so no message or cause.
 */
package oracle.iam.identity.exception;

public class UserSearchException extends Exception {

    private static final long serialVersionUID = 1L;
}

/*
 * Checked exception with only the default constructor, so no message or cause.
 */
package oracle.iam.identity.exception;

public class ValidationFailedException extends Exception {

    private static final long serialVersionUID = 1L;
}

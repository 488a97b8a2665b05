package oracle.iam.passwordmgmt.exception;

/** No password policy of the given name or for the given user; unchecked, as the service throws it undeclared. */
public class NoSuchPasswordPolicyException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}

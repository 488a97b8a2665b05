package oracle.iam.passwordmgmt.exception;

/** A challenge-question call that failed: an unknown user or question, or the store's failure. */
public class ChallengeResponseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChallengeResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}

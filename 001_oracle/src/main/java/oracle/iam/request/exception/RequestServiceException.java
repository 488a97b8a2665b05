/*
 * A checked failure of the request service that holds only a message, with no cause.
 */
package oracle.iam.request.exception;

public class RequestServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public RequestServiceException(String message) {
        super(message);
    }
}

package oracle.iam.notification.exception;

/** A notification provider could not be set up or could not send. */
public class NotificationProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotificationProviderException(String message) {
		super(message);
	}
}

package oracle.iam.notification.exception;

/** The data a notification template names could not be read. */
public class UnresolvedNotificationDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnresolvedNotificationDataException(String message, Throwable cause) {
		super(message, cause);
	}
}

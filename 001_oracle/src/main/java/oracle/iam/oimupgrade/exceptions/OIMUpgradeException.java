/*
 * Checked exception whose three constructors pass a message, a cause or both straight to
 * Exception, so callers must catch or declare it.
 */
package oracle.iam.oimupgrade.exceptions;

/**
 * The upgrade tool's checked exception.
 */
public class OIMUpgradeException extends Exception {

	private static final long serialVersionUID = 1L;

	public OIMUpgradeException(String message) {
		super(message);
	}

	public OIMUpgradeException(Throwable cause) {
		super(cause);
	}

	public OIMUpgradeException(String message, Throwable cause) {
		super(message, cause);
	}
}

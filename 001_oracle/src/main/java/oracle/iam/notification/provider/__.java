package oracle.iam.notification.provider;

import java.util.logging.Logger;

/** The logger of this package. */
final class __ {

	static final Logger LOGGER = Logger.getLogger("oracle.iam.notification.provider");

	private __() {
	}
}

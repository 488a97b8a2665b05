package oracle.iam.notification.impl.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.iam.identity.usermgmt.api.UserManager;
import oracle.iam.platform.Platform;

public class NotificationUtil {

	private static final Logger LOGGER = Logger.getLogger(NotificationUtil.class.getName());

	/**
	 * The notification preferences of a user (by login): the user's attributes, the e-mail address
	 * at ContextManager.USERDETAILS.EMAIL. None for a user that cannot be read.
	 */
	public static Map<String, Object> getUserPreferences(String userLogin) {
		try {
			return Platform.getService(UserManager.class).getDetails(userLogin, new HashSet<String>(), true)
					.getAttributes();
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, userLogin, e);
			return Collections.emptyMap();
		}
	}
}

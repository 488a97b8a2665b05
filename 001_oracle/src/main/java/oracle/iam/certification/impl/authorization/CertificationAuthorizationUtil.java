package oracle.iam.certification.impl.authorization;

import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.usermgmt.api.UserManager;
import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.utils.SuperRuntimeException;

/**
 * The logged-in user (the login the host puts at ContextManager.USER_LOGIN) and user logins by key,
 * through the user service.
 */
public final class CertificationAuthorizationUtil {

    private CertificationAuthorizationUtil() {
    }

    public static String getLoggedInUser() {
        return (String) ContextManager.getValue(ContextManager.USER_LOGIN);
    }

    /** The logged-in user's key; null when he is not a user. */
    public static Long getLoggedInUserKey() {
        String userKey = lookup(getLoggedInUser(), true, null);
        return userKey == null ? null : Long.valueOf(userKey);
    }

    /** The login of the user of that key; null for an unknown key. */
    public static String getUserLoginIdFromKey(Long userKey) {
        return lookup(String.valueOf(userKey), false, "usr_login");
    }

    /** The user's attribute, or his key where none is named. */
    private static String lookup(String userId, boolean isUserLogin, String attribute) {
        try {
            User user = Platform.getService(UserManager.class).getDetails(userId, null, isUserLogin);
            return attribute == null ? user.getEntityId() : (String) user.getAttribute(attribute);
        } catch (NoSuchUserException e) {
            return null;
        } catch (Exception e) {
            throw new SuperRuntimeException(e);
        }
    }
}

/*
 * Looks a user up by login through the UserManager service. It wraps the entity id as the user key
 * together with the attribute map, which PasswordPolicyDeterminer matches against policy rules.
 */
package oracle.iam.passwordmgmt.domain.repository;

import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.usermgmt.api.UserManager;
import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.passwordmgmt.vo.UserInfo;
import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.SuperRuntimeException;

/** Users read through the user service, with all their attributes (the columns of usr). */
public class DBUserRepository implements UserRepository {

    @Override
    public UserInfo getUserInfo(String login) {
        try {
            User user = Platform.getService(UserManager.class).getDetails(login, null, true);
            return new UserInfo(user.getEntityId(), user.getAttributes());
        } catch (NoSuchUserException e) {
            // An unknown login yields null, as UserRepository requires; any other failure is
            // rethrown unchecked.
            return null;
        } catch (Exception e) {
            throw new SuperRuntimeException(e);
        }
    }
}

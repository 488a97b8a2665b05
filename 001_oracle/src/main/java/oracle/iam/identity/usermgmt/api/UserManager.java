package oracle.iam.identity.usermgmt.api;

import java.util.Set;

import oracle.iam.identity.exception.AccessDeniedException;
import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.exception.UserLookupException;
import oracle.iam.identity.usermgmt.vo.User;

public interface UserManager {

    /**
     * The user with the given login (isUserLogin) or key, with the requested attributes
     * (UserManagerConstants.AttributeName ids), all of them when none are named.
     */
    User getDetails(String userId, Set<String> retAttrs, boolean isUserLogin)
            throws AccessDeniedException, NoSuchUserException, UserLookupException;
}

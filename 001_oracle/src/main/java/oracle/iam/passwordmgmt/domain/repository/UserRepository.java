package oracle.iam.passwordmgmt.domain.repository;

import oracle.iam.passwordmgmt.vo.UserInfo;

public interface UserRepository {

    /** The user with the given login; null when there is none. */
    UserInfo getUserInfo(String login);
}

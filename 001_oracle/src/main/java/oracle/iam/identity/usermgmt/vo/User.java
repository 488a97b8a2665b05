/*
 * An Identity keyed by the user's usr_key, as UserManagerImpl builds it.
 */
package oracle.iam.identity.usermgmt.vo;

import oracle.iam.identity.vo.Identity;

public class User extends Identity {

    private static final long serialVersionUID = 1L;

    public User(String entityId) {
        super(entityId);
    }
}

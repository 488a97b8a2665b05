package oracle.iam.identity.usermgmt.internal.api;

import oracle.iam.identity.usermgmt.api.UserManager;

/**
 * The user service as the server's own code calls it.
 */
public interface UserManagerInternal extends UserManager {
}

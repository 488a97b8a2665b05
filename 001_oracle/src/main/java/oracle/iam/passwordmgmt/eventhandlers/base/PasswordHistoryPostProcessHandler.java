/*
 * The handler reads the login parameter, loads the user through DBUserRepository and picks a
 * policy from the user's attributes with PasswordPolicyDeterminer. Only when that policy has a
 * history rule does it read the password now stored for the login and pass it, stamped with the
 * current time, to updatePasswordHistory. No state is kept between calls. initialize, compensate
 * and cancel do nothing, and execute returns a new, empty EventResult whether or not history was
 * written.
 */
package oracle.iam.passwordmgmt.eventhandlers.base;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.iam.identity.usermgmt.api.UserManagerConstants;
import oracle.iam.passwordmgmt.domain.PasswordManager;
import oracle.iam.passwordmgmt.domain.PasswordPolicy;
import oracle.iam.passwordmgmt.domain.determination.PasswordPolicyDeterminer;
import oracle.iam.passwordmgmt.domain.repository.DBUserRepository;
import oracle.iam.passwordmgmt.vo.UserInfo;
import oracle.iam.platform.kernel.spi.PostProcessHandler;
import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;
import oracle.iam.platform.kernel.vo.EventResult;
import oracle.iam.platform.kernel.vo.Orchestration;

/**
 * Records a user's changed password in the password history, for a single password-change
 * orchestration: the user is named by the login parameter; an unknown user, or one whose policy has
 * no history rule, is left as is. Subclasses keep the history (updatePasswordHistory) and handle
 * bulk orchestrations.
 */
public abstract class PasswordHistoryPostProcessHandler implements PostProcessHandler {

    /**
     * Implementations get the password exactly as PasswordManager returns it, which is null for a
     * user without one. The policy passed in always has a history rule.
     */
    protected abstract void updatePasswordHistory(String userKey, String newPassword,
            PasswordPolicy passwordPolicy, Timestamp createDate);

    @Override
    public void initialize(HashMap<String, String> parameters) {
    }

    @Override
    public EventResult execute(long processId, long eventId, Orchestration orchestration) {
        HashMap<String, Serializable> parameters = orchestration.getParameters();
        Serializable login = parameters.get(UserManagerConstants.AttributeName.USER_LOGIN.getId());
        // A missing login parameter is passed on as null rather than having toString called on it.
        UserInfo userInfo = new DBUserRepository().getUserInfo(login == null ? null : login.toString());
        if (userInfo != null) {
            PasswordPolicy passwordPolicy = new PasswordPolicyDeterminer().determine(userInfo.getAttributes());
            if (passwordPolicy != null && passwordPolicy.containsHistoryRule()) {
                updatePasswordHistory(userInfo.getUserKey(),
                        new PasswordManager().getUserPasswordFromDB(login.toString(), true), passwordPolicy,
                        new Timestamp(System.currentTimeMillis()));
            }
        }
        return new EventResult();
    }

    @Override
    public void compensate(long processId, long eventId, AbstractGenericOrchestration orchestration) {
    }

    @Override
    public boolean cancel(long processId, long eventId, AbstractGenericOrchestration orchestration) {
        return false;
    }
}

// Plays the user manager after a bulk password change: the new passwords are in usr_password; it hands
// the orchestration kernel the bulk CHANGE_PASSWORD orchestration of the given logins, changed now,
// and prints its outcome. The kernel's post-process stage then records the password history.
// Usage: java -cp <001_oracle classpath> examples/PasswordChanges.java LOGIN [LOGIN ...]

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.iam.identity.usermgmt.api.UserManagerConstants;
import oracle.iam.platform.kernel.OrchestrationKernel;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.OrchestrationResult;

public class PasswordChanges {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        HashMap<String, Serializable>[] users = new HashMap[args.length];
        for (int i = 0; i < args.length; i++) {
            users[i] = new HashMap<>();
            users[i].put(UserManagerConstants.AttributeName.USER_LOGIN.getId(), args[i]);
        }
        BulkOrchestration change = new BulkOrchestration("CHANGE_PASSWORD", "User", new HashMap<>(), users);
        change.getInterEventData().put("PSWD_CHANGE_DATE", new Timestamp(System.currentTimeMillis()));
        OrchestrationResult result = new OrchestrationKernel().orchestrate(change);
        System.out.println(result.getErrorCode() == null ? "done" : "failed, " + result.getErrorCode());
    }
}

/*
 * Runs CHANGE_PASSWORD orchestrations on User through the kernel and checks the rows left in
 * password_history. Users and two policies are loaded once, and history is emptied before each
 * test. One test changes JDOE's password three times with rising change dates and expects the
 * history trimmed to the policy's count. The other expects users without a history rule, users
 * without a policy, and unknown logins to add no rows, while a single orchestration with a
 * lowercase login adds one.
 */
package oracle.iam.passwordmgmt.eventhandlers;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.iam.passwordmgmt.domain.PasswordHasher;
import oracle.iam.platform.kernel.OrchestrationKernel;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The password history, kept by the post-process handler that the kernel runs after a password change. */
class PasswordHistoryPostProcessHandlerTest {

    /**
     * JUnit creates a new test instance per method by default, so each test gets its own kernel.
     */
    private final OrchestrationKernel kernel = new OrchestrationKernel();

    /** Active users keep 2 passwords; locked users have a policy without a history rule; others none. */
    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        // The policy value after the name is 2 for Default and null for Locked; JDOE is expected
        // to keep two rows and LOCKED none.
        sql("oim_core", "insert into usr (usr_key, usr_login, usr_status) values (1, 'JDOE', 'Active'), (2, 'LOCKED', 'Locked'),"
                + " (3, 'OTHER', 'Disabled')",
            "insert into password_policy values (1, 'Default', 2, 'usr_status', 'Active', 2),"
                + " (2, 'Locked', null, 'usr_status', 'Locked', 1)");
    }

    @BeforeEach
    void noHistory() throws Exception {
        // Emptied before each test so that counts reflect only that test's changes.
        sql("oim_core", "delete from password_history");
    }

    @Test
    void bulkChangesKeepThePolicysNumberOfPasswords() throws Exception {
        for (int day = 1; day <= 3; day++) {
            // Sets every user's plain password to secretN before the orchestration; the stored
            // history holds its hash.
            sql("oim_core", "update usr set usr_password = 'secret" + day + "'");
            BulkOrchestration change = changePassword(login("JDOE"));
            // PSWD_CHANGE_DATE in the inter-event data gives each run its own create_date: run N
            // is stamped day N at 10:00.
            change.getInterEventData().put("PSWD_CHANGE_DATE", Timestamp.valueOf("2027-01-0" + day + " 10:00:00"));
            assertNull(kernel.orchestrate(change).getErrorCode());
        }
        // Three changes leave two rows: the day-1 entry is dropped, so the oldest remaining is day
        // 2.
        assertEquals("2", query("oim_core", "select count(*) from password_history"));
        // The expected text is the hash of secret3 followed by its change time, the newest entry
        // under descending create_date order.
        assertEquals(new PasswordHasher().hash("secret3", "1") + " 2027-01-03 10:00:00",
            query("oim_core", "select hashed_password || ' ' || create_date from password_history order by create_date desc"));
        assertEquals("2027-01-02 10:00:00", query("oim_core", "select min(create_date) from password_history"));
    }

    @Test
    void usersWithoutHistoryRuleOrUnknownAreSkipped() throws Exception {
        sql("oim_core", "update usr set usr_password = 'secret'");
        // The empty fourth map has no usr_login. The whole bulk run is expected to finish without
        // an error code and write nothing.
        assertNull(kernel.orchestrate(changePassword(login("LOCKED"), login("OTHER"), login("GHOST"),
            new HashMap<String, Serializable>())).getErrorCode());
        assertEquals("0", query("oim_core", "select count(*) from password_history"));
        // Lowercase jdoe is expected to match JDOE and record one history row.
        assertNull(kernel.orchestrate(new Orchestration("CHANGE_PASSWORD", "User", login("jdoe"))).getErrorCode());
        assertEquals(new PasswordHasher().hash("secret", "1"), query("oim_core", "select hashed_password from password_history"));
    }

    @SafeVarargs
    private static BulkOrchestration changePassword(HashMap<String, Serializable>... users) {
        return new BulkOrchestration("CHANGE_PASSWORD", "User", new HashMap<String, Serializable>(), users);
    }

    private static HashMap<String, Serializable> login(String login) {
        HashMap<String, Serializable> parameters = new HashMap<>();
        parameters.put("usr_login", login);
        return parameters;
    }
}

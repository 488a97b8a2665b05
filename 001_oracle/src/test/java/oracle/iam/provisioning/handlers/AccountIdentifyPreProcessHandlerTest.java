/*
 * Sends entitlement PROVISION orchestrations through the kernel, with the request id placed in the
 * thread context. For each dependency case it checks how the request rows in oim_core and the
 * workflow task rows in acct_soa change. Both schemas are loaded and seeded once, and each test
 * works on its own request row. Every test clears the context id afterwards so the next
 * orchestration does not see it. The orchestration must return no error code before any row is
 * checked.
 */
package oracle.iam.provisioning.handlers;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.Serializable;
import java.util.HashMap;

import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.kernel.OrchestrationKernel;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Entitlement provisioning requests for users without an account, run by the kernel from the
 * registration XML, on the test database; the workflow server stand-in in schema acct_soa.
 */
class AccountIdentifyPreProcessHandlerTest {

    /**
     * The status a held-back request is expected to get.
     */
    private static final String WAITING = "Request Awaiting Dependent Request Completion";

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own kernel.
     */
    private final OrchestrationKernel kernel = new OrchestrationKernel();

    /** Users 1 to 4 and instance 5 (App); request 9 waits for 8; bulk 10 with children 11 (waits for the completed account request 20) and 12; account request 30 (user 2) pending. */
    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        TestDatabase.load("acct_soa", "soa");
        // Points soa.infra.schema at the schema whose wftask rows the tests read later.
        System.setProperty("soa.infra.schema", "acct_soa");
        sql("acct_soa", "insert into soa_users values ('weblogic', 'welcome1')");
        // Request 20 is a completed account request for user 1 on instance 5, and 30 is a pending
        // one for user 2. Request 40 has requester 7, and 50 belongs to user 4.
        sql("oim_core", "insert into usr values (1, 'U1', 'Active'), (2, 'U2', 'Active'), (3, 'U3', 'Active'), (4, 'U4', 'Active')",
            "insert into app_instance (app_instance_key, app_instance_name) values (5, 'App')",
            "insert into request (id, status, created, requester_key, parent_id, depends_on_id) values"
                + " (8, 'Request Created', now(), '1', null, null), (9, 'Request Created', now(), '1', null, 8),"
                + " (10, 'Request Created', now(), '1', null, null), (11, 'Request Created', now(), '1', 10, 20),"
                + " (12, 'Request Created', now(), '1', 10, null), (20, 'Request Completed', now(), '1', null, null),"
                + " (30, 'Request Created', now(), '2', null, null), (31, 'Request Created', now(), '2', null, null),"
                + " (40, 'Request Created', now(), '7', null, null),"
                + " (50, 'Request Created', now(), '4', null, null)",
            "insert into request_beneficiary values (1001, 20, '1', 'User'), (1002, 30, '2', 'User')",
            "insert into request_entity values (1001, 1001, 'ApplicationInstance', 'App', '5', 'PROVISION'),"
                + " (1002, 1002, 'ApplicationInstance', 'App', '5', 'Provision')");
    }

    @AfterEach
    void leaveRequest() {
        // Clears the id so that no later orchestration on this thread inherits it.
        ContextManager.setValue("RequestId", null);
    }

    @Test
    void requestWithDependencyOnlyWaits() throws Exception {
        // Request 9 already depends on 8. It must keep that dependency, take the waiting status
        // and get an event id, shown as true.
        provision("9", "1", "No Account");
        assertEquals(WAITING + " 8 true", query("oim_core", "select status || ' ' || depends_on_id || ' ' || (event_id is not null) from request where id = 9"));
    }

    @Test
    void multipleAccountsStartProvideInformationOnTheRequest() throws Exception {
        // With several accounts and no target chosen, request 8 waits and a "Provide Information"
        // task is opened under key '8'.
        provision("8", "1", "Multiple Accounts Target Not Identified");
        assertEquals(WAITING, query("oim_core", "select status from request where id = 8"));
        assertEquals("Provide Information", query("acct_soa", "select title from wftask where identificationkey = '8'"));
    }

    @Test
    void bulkChildReusesSiblingsAccountRequest() throws Exception {
        // Request 12 has no dependency of its own. Its sibling 11 in bulk request 10 depends on
        // account request 20, and 12 ends up waiting on 20 as well.
        provision("12", "1", "No Account");
        assertEquals(WAITING + " 20", query("oim_core", "select status || ' ' || depends_on_id from request where id = 12"));
    }

    @Test
    void pendingAccountRequestBecomesTheDependency() throws Exception {
        // User 2 already has pending account request 30 for instance 5, so 31 waits on 30 instead
        // of getting a new account request.
        provision("31", "2", "No Account");
        assertEquals(WAITING + " 30", query("oim_core", "select status || ' ' || depends_on_id from request where id = 31"));
    }

    @Test
    void newAccountRequestIsCreated() throws Exception {
        // User 3 has no account request for the instance, so a new one is created. Its id is read
        // from the depends_on_id of request 40.
        provision("40", "3", "No Account");
        String created = query("oim_core", "select depends_on_id from request where id = 40");
        // The new request takes requester 7 from request 40 and has a generated justification that
        // names the application.
        assertEquals("Request Created 7 System generated account request to enable provisioning of entitlements in application App",
            query("oim_core", "select status || ' ' || requester_key || ' ' || justification from request where id = " + created));
        assertEquals("3 User ApplicationInstance App 5 PROVISION", query("oim_core", "select concat_ws(' ', beneficiary_key,"
            + " beneficiary_type, entity_type, entity_subtype, entity_key, operation) from request_beneficiary b"
            + " join request_entity e on e.beneficiary_id = b.id where b.request_id = " + created));
        assertEquals("Provide Information", query("acct_soa", "select title from wftask where identificationkey = '" + created + "'"));
        assertEquals(WAITING, query("oim_core", "select status from request where id = 40"));
    }

    @Test
    void appliesOnlyToRequestsWithoutAccount() throws Exception {
        HashMap<String, Serializable> parameters = parameters("4", "No Account");
        // An AccountKey in the parameters means the account already exists, so request 50 must
        // stay untouched.
        parameters.put("AccountKey", "60");
        ContextManager.setValue("RequestId", "50");
        assertNull(kernel.orchestrate(new Orchestration("PROVISION", "Entitlement", parameters)).getErrorCode());
        ContextManager.setValue("RequestId", null);
        // With no request id in the context, the orchestration also succeeds without touching any
        // request.
        assertNull(kernel.orchestrate(new Orchestration("PROVISION", "Entitlement", parameters("4", "No Account"))).getErrorCode());
        // In SQL, concatenating a null gives null, so coalesce makes an empty dependency show as
        // "null".
        assertEquals("Request Created null", query("oim_core", "select status || ' ' || coalesce(depends_on_id::text, 'null') from request where id = 50"));

        // Id 99 has no request row, so the orchestration returns this error code.
        ContextManager.setValue("RequestId", "99");
        assertEquals("IAM-4060043", kernel.orchestrate(new Orchestration("PROVISION", "Entitlement",
            parameters("4", "No Account"))).getErrorCode());
    }

    /** The request engine's part: the request id in the thread context, the orchestration to the kernel. */
    private void provision(String requestId, String userKey, String dependencyCase) {
        ContextManager.setValue("RequestId", requestId);
        assertNull(kernel.orchestrate(new Orchestration("PROVISION", "Entitlement", parameters(userKey, dependencyCase)))
            .getErrorCode());
    }

    /**
     * The application instance key is always 5, matching the seeded instance and the
     * request_entity rows.
     */
    private static HashMap<String, Serializable> parameters(String userKey, String dependencyCase) {
        HashMap<String, Serializable> parameters = new HashMap<>();
        parameters.put("AppInstanceKey", "5");
        parameters.put("BeneficiaryKey", userKey);
        parameters.put("DependencyCase", dependencyCase);
        return parameters;
    }
}

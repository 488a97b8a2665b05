/*
 * Runs MODIFY orchestrations for Entitlement and Account through the kernel on oim_core and checks
 * form data, validity dates, results and error codes. The schema is loaded once for the class, so
 * a change to the Level value made by one test persists into whichever test runs later.
 * entitlementModify builds the parameters shared by the success and failure cases. Values are
 * submitted under field labels such as Group and Level and checked under column names such as
 * UD_APP_LEVEL.
 */
package oracle.iam.platform.kernel;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.platform.kernel.vo.OrchestrationResult;
import oracle.iam.provisioning.vo.ChildTableRecord;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The modify handlers, run by the kernel from the registration XML, on the test database. */
class OrchestrationKernelTest {

    /**
     * Used both as input timestamps and as expected text in the concatenation queries.
     * Timestamp.valueOf requires this exact format.
     */
    private static final String START = "2027-01-01 00:00:00";
    private static final String END = "2027-12-31 00:00:00";

    private final OrchestrationKernel kernel = new OrchestrationKernel();

    /** JDOE (1) has account 50 in App, whose child row 101 grants Admins (instance 70); ASMITH (2) has none. */
    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        // Form 11 is the child form of 10, and row 101 is the child row of 100. Entitlement 8,
        // Users, is a second value on the same column and is not assigned.
        sql("oim_core", "insert into usr values (1, 'JDOE', 'Active'), (2, 'ASMITH', 'Active')",
            "insert into form_def values (10, 'UD_APP', null), (11, 'UD_APP_GROUPS', 10)",
            "insert into form_field values (10, 'UD_APP_DEPT', 'Department'), (10, 'UD_APP_LOGIN', 'Login'),"
                + " (11, 'UD_APP_GROUP', 'Group'), (11, 'UD_APP_LEVEL', 'Level')",
            "insert into form_row values (100, 10, null), (101, 11, 100)",
            "insert into form_data values (100, 'UD_APP_LOGIN', 'jdoe'), (100, 'UD_APP_DEPT', 'Sales'),"
                + " (101, 'UD_APP_GROUP', 'Admins'), (101, 'UD_APP_LEVEL', '1')",
            "insert into app_instance values (5, 'App', 10)",
            "insert into oiu values (50, 1, 5, 100, false, '2026-01-01', null)",
            "insert into ent_list values (7, 'Admins', 11, 'UD_APP_GROUP'), (8, 'Users', 11, 'UD_APP_GROUP')",
            "insert into ent_assign values (70, 50, 7, 101, null, null)");
    }

    @Test
    void entitlementModifyStoresFormValuesAndDates() throws Exception {
        HashMap<String, Serializable> parameters = entitlementModify("1", "Admins");
        // The same map is expected to come back with RequestStatus filled in.
        parameters.put("RequestId", "42");
        OrchestrationResult result = kernel.orchestrate(new Orchestration("MODIFY", "Entitlement", parameters));
        assertNull(result.getErrorCode());
        // The key is passed as the String "70" but returned as a Long.
        assertEquals(70L, result.getResult());
        assertEquals("Request Completed", parameters.get("RequestStatus"));
        assertEquals("3", query("oim_core", "select value from form_data where row_key = 101 and column_name = 'UD_APP_LEVEL'"));
        // startDate and endDate from the child data are stored as the assignment's validity dates.
        assertEquals(START + " " + END, query("oim_core", "select valid_from || ' ' || valid_to from ent_assign"));
        // Row 101 still has exactly two values, Group and Level, updated in place; the dates did
        // not become form data.
        assertEquals("2", query("oim_core", "select count(*) from form_data where row_key = 101"));
    }

    @Test
    void accountModifyStoresParentAndChildData() throws Exception {
        HashMap<String, Object> parentData = new HashMap<>();
        parentData.put("Department", "Finance");
        parentData.put("endDate", Timestamp.valueOf(END));
        HashMap<String, Object> level = new HashMap<>();
        level.put("Level", "2");
        HashMap<String, Object> group = new HashMap<>();
        group.put("Group", "Users");
        HashMap<String, ArrayList<ChildTableRecord>> childData = new HashMap<>();
        // Modify sets Level 2 on row 101, and Add with a null key creates a new child row under
        // 100 holding Group Users.
        childData.put("UD_APP_GROUPS", new ArrayList<>(Arrays.asList(
            new ChildTableRecord(ChildTableRecord.ACTION.Modify, "101", level),
            new ChildTableRecord(ChildTableRecord.ACTION.Add, null, group))));
        HashMap<String, Serializable> parameters = new HashMap<>();
        parameters.put("AccountKey", "50");
        parameters.put("ParentData", parentData);
        parameters.put("ChildData", childData);
        // ServiceAccount, together with endDate in the parent data, is expected on the oiu row's
        // service_account and valid_to rather than in form_data.
        parameters.put("ServiceAccount", Boolean.TRUE);

        OrchestrationResult result = kernel.orchestrate(new Orchestration("MODIFY", "Account", parameters));
        assertNull(result.getErrorCode());
        assertEquals(50L, result.getResult());
        // Ordered by column name, DEPT comes before LOGIN, so the new department is followed by
        // the unchanged login.
        assertEquals("Finance jdoe", query("oim_core", "select string_agg(value, ' ' order by column_name) from form_data where row_key = 100"));
        // GROUP then LEVEL: the group is kept and Level is now 2.
        assertEquals("Admins 2", query("oim_core", "select string_agg(value, ' ' order by column_name) from form_data where row_key = 101"));
        // The added row is found as the child of 100 that is not 101.
        assertEquals("Users", query("oim_core", "select value from form_data d join form_row r on r.row_key = d.row_key"
            + " where r.parent_row_key = 100 and r.row_key <> 101"));
        assertEquals("true " + END, query("oim_core", "select service_account || ' ' || valid_to from oiu"));
    }

    @Test
    void failuresReportTheirErrorCodeAndChangeNothing() throws Exception {
        // Read first so that the final assertion can show that the failing calls changed nothing.
        String level = query("oim_core", "select value from form_data where row_key = 101 and column_name = 'UD_APP_LEVEL'");
        // Beneficiary 2 is ASMITH, who does not hold account 50.
        assertEquals("IAM-4060044", kernel.orchestrate(new Orchestration("MODIFY", "Entitlement",
            entitlementModify("2", "Admins"))).getErrorCode());
        // JDOE with group Users in place of the assigned Admins gives IAM-4060045.
        assertEquals("IAM-4060045", kernel.orchestrate(new Orchestration("MODIFY", "Entitlement",
            entitlementModify("1", "Users"))).getErrorCode());
        // A bulk orchestration built with a null array of per-item parameters.
        assertEquals("IAM-4060047", kernel.orchestrate(new BulkOrchestration("MODIFY", "Entitlement",
            entitlementModify("1", "Admins"), null)).getErrorCode());
        HashMap<String, Serializable> account = new HashMap<>();
        account.put("AccountKey", "99");
        // Account 99 has no oiu row.
        assertEquals("IAM-4060001", kernel.orchestrate(new Orchestration("MODIFY", "Account", account)).getErrorCode());
        assertEquals(level, query("oim_core", "select value from form_data where row_key = 101 and column_name = 'UD_APP_LEVEL'"));
    }

    /**
     * Child data is keyed by field labels plus startDate and endDate, and every key is passed as a
     * String.
     */
    private static HashMap<String, Serializable> entitlementModify(String beneficiaryKey, String group) {
        HashMap<String, Object> childData = new HashMap<>();
        childData.put("Group", group);
        childData.put("Level", "3");
        childData.put("startDate", Timestamp.valueOf(START));
        childData.put("endDate", Timestamp.valueOf(END));
        HashMap<String, Serializable> parameters = new HashMap<>();
        parameters.put("EntitlementInstanceKey", "70");
        parameters.put("BeneficiaryKey", beneficiaryKey);
        parameters.put("ChildData", childData);
        return parameters;
    }
}

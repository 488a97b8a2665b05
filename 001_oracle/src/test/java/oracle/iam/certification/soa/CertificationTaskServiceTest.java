/*
 * Drives CertificationTaskService through assigning, titling, signing off, closing and access
 * checks, then reads the resulting rows directly from both schemas. Before each test both schemas
 * are emptied and reseeded with two users, three composites each with a CertificationTask workflow
 * component, and REVIEWER15 as the context's user. Tasks are addressed by the key that
 * assignCertification returns, which is the WFTASK identification key. Failures surface as
 * CertificationWorkflowException with an IAM code and bracketed arguments.
 */
package oracle.iam.certification.soa;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.certification.exception.CertificationWorkflowException;
import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The certification task service as the platform binds it, on the server schema oim_core and the
 * workflow server stand-in's schema cert15_soa, where two certification composites are deployed.
 */
class CertificationTaskServiceTest {

    /**
     * Composite DNs take the form name!revision. FLEXIBLE is the composite that start() uses in
     * the sign-off, access and registration tests.
     */
    static final String FLEXIBLE = "default/FlexibleCertificationProcess2!1.0";
    /** Started only by the first test: composites are registered once per JVM. */
    static final String FLEXIBLE3 = "default/FlexibleCertificationProcess3!1.0";

    /**
     * Fetched per test instance, since JUnit 5 by default creates a new instance for each test
     * method.
     */
    CertificationTaskService service = Platform.getService(CertificationTaskService.class);

    @BeforeAll
    static void schema() throws Exception {
        // oim_core gets the oim and workflow scripts and cert15_soa gets the soa script. They are
        // loaded once per class because setUp only clears and refills rows.
        TestDatabase.load("oim_core", "oim", "workflow");
        TestDatabase.load("cert15_soa", "soa");
    }

    @BeforeEach
    void setUp() throws Exception {
        // Tells the service to use cert15_soa for workflow data, and is set again before each test
        // so it holds even if the property was changed since.
        System.setProperty("soa.infra.schema", "cert15_soa");
        // Deleting before inserting keeps the fixed keys 1501 and 1502 and the composite DNs from
        // clashing with rows left by the previous test.
        sql("oim_core", "DELETE FROM USR; DELETE FROM CERT_CONFIG; DELETE FROM CERT_TASK_INFO; DELETE FROM WF_DEFINITION");
        sql("cert15_soa", "DELETE FROM SOA_USERS; DELETE FROM COMPOSITE; DELETE FROM COMPONENT; DELETE FROM WFTASK");
        sql("oim_core", "INSERT INTO USR (USR_KEY, USR_LOGIN) VALUES (1501, 'REVIEWER15'), (1502, 'OTHER15')");
        sql("cert15_soa", "INSERT INTO SOA_USERS VALUES ('weblogic', 'welcome1')");
        // Three composites are deployed: the two flexible ones and CertificationProcess at
        // revision 2.0, which the legacy start without a revision resolves to.
        sql("cert15_soa", "INSERT INTO COMPOSITE VALUES ('" + FLEXIBLE + "', NULL, NULL), ('" + FLEXIBLE3 + "', NULL, NULL), "
                + "('default/CertificationProcess!2.0', NULL, NULL)");
        sql("cert15_soa", "INSERT INTO COMPONENT VALUES ('" + FLEXIBLE + "', 'CertificationTask', 'workflow'), ('" + FLEXIBLE3
                + "', 'CertificationTask', 'workflow'), "
                + "('default/CertificationProcess!2.0', 'CertificationTask', 'workflow')");
        // REVIEWER15 is both the logged-in user and the assignee of every task start() creates;
        // the access test switches the user.
        ContextManager.setValue(ContextManager.USER_LOGIN, "REVIEWER15");
    }

    @Test
    void startsFlexibleAndLegacyCertificationsAndRegistersTheirComposites() throws Exception {
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("currentPhase", "1");
        attributes.put("department", "Sales");
        // currentPhase is consumed: the call removes it from the caller's map and writes it as its
        // own payload element, while department is sent as an attrName/attrValue pair.
        String key = service.assignCertification("reviewer15", "Q1 review", 7L, "User", null, FLEXIBLE3, attributes);
        assertEquals(Collections.singleton("department"), attributes.keySet());
        // The payload names the namespace of FlexibleCertificationProcess3, the composite name
        // that sits between default/ and the revision in the DN.
        String payload = query("cert15_soa", "SELECT PAYLOAD FROM WFTASK WHERE IDENTIFICATIONKEY='" + key + "'");
        assertTrue(payload.contains("\"http://xmlns.oracle.com/FlexibleCertificationProcess3\"")
                && payload.contains("currentPhase>1<") && payload.contains("attrName>department<")
                && payload.contains("attrValue>Sales<"), payload);

        // A DN without a revision, default/CertificationProcess, starts on the deployed revision
        // 2.0. The assignee is stored as passed, in lower case, and attributes now holds only
        // department.
        String legacyKey = service.assignCertification("reviewer15", "Legacy", 8L, "User", "Sales",
                "default/CertificationProcess", attributes);
        assertEquals("reviewer15|Legacy|default/CertificationProcess!2.0", query("cert15_soa",
                "SELECT ASSIGNEE || '|' || TITLE || '|' || COMPOSITE_DN FROM WFTASK WHERE IDENTIFICATIONKEY='" + legacyKey + "'"));
        // Only the two composites started in this test appear as enabled Certification
        // definitions, each with its CertificationTask. FLEXIBLE was deployed but not started, so
        // it is absent.
        assertEquals("default/CertificationProcess!2.0|CertificationTask,default/FlexibleCertificationProcess3!1.0|CertificationTask",
                query("oim_core", "SELECT string_agg(DEFINITIONID || '|' || TASKS, ',' ORDER BY DEFINITIONID) FROM WF_DEFINITION "
                        + "WHERE ENABLED=1 AND CATEGORY='Certification'"));
    }

    @Test
    void signsOffClosesAndGivesTitles() throws Exception {
        // start(FLEXIBLE) gives the task the title Q1 review, and getTaskTitles maps each given
        // key to its title.
        String key = start(FLEXIBLE);
        assertEquals("Q1 review", service.getTaskTitle(key));
        assertEquals(Collections.singletonMap(key, "Q1 review"), service.getTaskTitles(Arrays.asList(key)));
        // Signing off completes the workflow task with the given outcome text; closing then moves
        // it from COMPLETED to CLOSED.
        service.updateCertificationSignOff(key, "REVIEWER15", "Sign Off");
        assertEquals("COMPLETED|Sign Off", query("cert15_soa", "SELECT STATE || '|' || OUTCOME FROM WFTASK"));
        service.closeTask(key);
        assertEquals("CLOSED", query("cert15_soa", "SELECT STATE FROM WFTASK"));
        // An unknown key gives IAM-8019004 with the key as its only argument.
        assertEquals("IAM-8019004 [unknown]", assertThrows(CertificationWorkflowException.class,
                () -> service.closeTask("unknown")).getMessage());
    }

    @Test
    void grantsTaskAccessOnlyToTheAssigneeAskingForHimself() throws Exception {
        // REVIEWER15 (1501) is both the assignee and the logged-in user, so access is granted;
        // OTHER15 (1502) is not the assignee.
        String key = start(FLEXIBLE);
        assertTrue(service.hasWorkflowTaskAccess(key, 1501L));
        assertTrue(service.isWorkflowTaskAssignee(key, 1501L));
        assertFalse(service.isWorkflowTaskAssignee(key, 1502L));
        // When REVIEWER15 asks about OTHER15, the call throws IAM-8019008 listing the logged-in
        // login and key, then the checked login and key. Once OTHER15 is logged in, the same check
        // just returns false.
        assertEquals("IAM-8019008 [REVIEWER15, 1501, OTHER15, 1502]", assertThrows(CertificationWorkflowException.class,
                () -> service.hasWorkflowTaskAccess(key, 1502L)).getMessage());
        ContextManager.setValue(ContextManager.USER_LOGIN, "OTHER15");
        assertFalse(service.hasWorkflowTaskAccess(key, 1502L));
    }

    @Test
    void registersAnUndeployedLegacyCompositeAsRevisionOneAndFailsAStartOnAnUnknownComposite() throws Exception {
        // After the task starts on FLEXIBLE, its config is pointed at the legacy DN without a
        // revision and revision 2.0 is removed, so no deployed revision remains.
        String key = start(FLEXIBLE);
        sql("oim_core", "UPDATE CERT_CONFIG SET COMPOSITE_NAME='default/CertificationProcess'");
        sql("cert15_soa", "DELETE FROM COMPOSITE WHERE DN='default/CertificationProcess!2.0'");
        // Closing then registers the legacy composite as default/CertificationProcess!1.0 with
        // ENABLED set to 1.
        service.closeTask(key);
        assertEquals("1", query("oim_core", "SELECT ENABLED FROM WF_DEFINITION WHERE DEFINITIONID='default/CertificationProcess!1.0'"));

        // Starting on a composite absent from COMPOSITE fails with IAM-8019002, whose arguments
        // are the title and the certification id 9.
        assertEquals("IAM-8019002 [Q2 review, 9]", assertThrows(CertificationWorkflowException.class,
                () -> service.assignCertification("reviewer15", "Q2 review", 9L, "User", null, "default/Missing!1.0",
                        new HashMap<String, Object>())).getMessage());
    }

    /** A flexible certification 7 for REVIEWER15, recorded as the certification engine does. */
    private String start(String composite) throws Exception {
        // Assigned with the upper-case login, unlike the first test, so the stored assignee
        // matches the logged-in REVIEWER15 exactly.
        String key = service.assignCertification("REVIEWER15", "Q1 review", 7L, "User", null, composite,
                new HashMap<String, Object>());
        // These rows link certification 7 to its composite, and the returned key to title Q1
        // review and certification 7; the registration test edits the composite row.
        sql("oim_core", "INSERT INTO CERT_CONFIG VALUES (7, '" + composite + "')");
        sql("oim_core", "INSERT INTO CERT_TASK_INFO VALUES ('" + key + "', 'Q1 review', 7)");
        return key;
    }
}

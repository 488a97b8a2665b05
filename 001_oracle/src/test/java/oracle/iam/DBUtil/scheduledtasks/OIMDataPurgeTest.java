/*
 * Runs OIMDataPurge's execute with a map keyed by the job's parameter names, against four tables
 * reseeded before each test. It then reads back which ids survive and what datapurge_log recorded.
 * With a 30-day retention only the rows dated 100 days back qualify, and entity selection and
 * purge criteria decide which of those are removed. The JOBHISTORYID context value set before each
 * test is what the log rows carry as job_id.
 */
package oracle.iam.DBUtil.scheduledtasks;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;

import oracle.iam.platform.context.ContextManager;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OIMDataPurgeTest {

    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
    }

    /** Each entity: a completed and a pending row 10 days old and the same 100 days old. */
    @BeforeEach
    void seed() throws Exception {
        StringBuilder rows = new StringBuilder();
        // All four tables are reset so that every test starts from ids 1 to 4, with ids 3 and 4 as
        // the only ones older than 30 days.
        for (String table : new String[] {"recon_event", "request", "prov_task", "orchestration"}) {
            rows.append("delete from ").append(table).append("; insert into ").append(table).append(" values")
                .append(" (1, 'COMPLETED', now() - interval '10 days'), (2, 'PENDING', now() - interval '10 days'),")
                .append(" (3, 'COMPLETED', now() - interval '100 days'), (4, 'PENDING', now() - interval '100 days');");
        }
        // The log is cleared in the same script, so the aggregate in the first test counts only
        // rows written by that run.
        sql("oim_core", rows + "delete from datapurge_log");
        // 7 is the job_id the log assertion expects; the last test sets it to null to cover the
        // missing case.
        ContextManager.setValue("JOBHISTORYID", 7L);
    }

    @Test
    void purgesTheOldRowsOfTheSelectedEntities() throws Exception {
        HashMap<String, Object> params = params();
        // With criteria 1 for recon, only the COMPLETED row older than 30 days (id 3) is removed
        // and pending id 4 stays. Request, with criteria 2, loses both 3 and 4.
        params.put("Recon Purge Criteria", 1L);
        new OIMDataPurge().execute(params);
        assertEquals("1,2,4", keys("recon_event"));
        assertEquals("1,2", keys("request"));
        // Provisioning tasks are not selected, so all four rows stay even though they have the
        // same 30-day retention.
        assertEquals("1,2,3,4", keys("prov_task"));
        // Orchestration keeps id 4 because its PENDING row is 100 days old, inside the 200-day
        // retention for other states. Completed id 3 is past the 30-day limit and goes.
        assertEquals("1,2,4", keys("orchestration"));
        // The log shows job 7 with the count removed for each entity: recon 1, request 2,
        // orchestration 1. Any entry with zero purged is filtered out by purged > 0.
        assertEquals("7 orchestration 1, 7 recon_event 1, 7 request 2", query("oim_core", "select string_agg(job_id || ' ' || entity || ' ' || purged, ', '"
            + " order by entity) from datapurge_log where purged > 0"));
    }

    @Test
    void aMissingParameterFailsBeforeAnythingIsPurged() throws Exception {
        HashMap<String, Object> params = params();
        params.remove("Orchestration Purge Criteria");
        // Without the orchestration criteria, execute throws NullPointerException, and recon still
        // has all four ids, so the failure comes before any of its rows are removed.
        assertThrows(NullPointerException.class, () -> new OIMDataPurge().execute(params));
        assertEquals("1,2,3,4", keys("recon_event"));
    }

    @Test
    void aFailingProcedureFailsTheTask() throws Exception {
        HashMap<String, Object> params = params();
        // A batch size of -1 makes the purge's LIMIT fail. The task's exception carries the
        // database's message, and request keeps all four rows.
        params.put("Batch Size", -1L);
        assertEquals("LIMIT must not be negative", assertThrows(Exception.class, () -> new OIMDataPurge().execute(params)).getMessage());
        assertEquals("1,2,3,4", keys("request"));
    }

    @Test
    void runsWithoutJobHistoryId() throws Exception {
        // With no job history id the purge still runs and writes log rows whose job_id is null,
        // which coalesce shows as none. If there were no log rows at all, string_agg would return
        // null instead.
        ContextManager.setValue("JOBHISTORYID", null);
        new OIMDataPurge().execute(params());
        assertEquals("1,2", keys("request"));
        assertEquals("none", query("oim_core", "select string_agg(distinct coalesce(job_id, 'none'), ',') from datapurge_log"));
    }

    /** Recon, request and orchestration selected, retention 30 days (others 200), criteria 2. */
    private static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Maximum Purge Run Duration Per Entity(in Mins)", 5L);
        params.put("Batch Size", 1L);
        params.put("Recon Entity Selection", true);
        params.put("Request Entity Selection", true);
        params.put("Provisioning Task Entity Selection", false);
        params.put("Orchestration Entity Selection", true);
        // All four entities get criteria 2. The provisioning key says Provisioning Tasks, unlike
        // its selection key, Provisioning Task Entity Selection.
        for (String entity : new String[] {"Recon", "Request", "Provisioning Tasks", "Orchestration"}) {
            params.put(entity + " Purge Criteria", 2L);
        }
        params.put("Recon Retention Period(in days)", 30L);
        params.put("Request Retention Period(in days)", 30L);
        params.put("Provisioning Tasks Retention Period(in days)", 30L);
        // Orchestration alone has two retention periods: one for COMPLETED rows and one for all
        // other states.
        params.put("Orchestration[COMPLETED] Retention Period(in days)", 30L);
        params.put("Orchestration[OTHERS] Retention Period(in days)", 200L);
        return params;
    }

    private static String keys(String table) throws Exception {
        // Returns surviving ids in ascending order joined by commas, for example 1,2,4. An emptied
        // table would give null, not an empty string.
        return query("oim_core", "select string_agg(id::text, ',' order by id) from " + table);
    }
}

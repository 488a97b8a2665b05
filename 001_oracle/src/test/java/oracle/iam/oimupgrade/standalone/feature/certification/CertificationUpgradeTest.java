/*
 * Runs the certification display-name upgrade's three steps in order on one connection to the
 * server schema, with a second schema, named by soa.infra.schema, holding the workflow tables.
 * setUp seeds four CERT_TASK_INFO rows, three without TASK_NAME and one already named, plus
 * workflow tasks for uid1, uid2 and uid4. Its map carries the versions, the workflow server
 * address and login, and the report folder. The upgrade fills TASK_NAME from the workflow titles
 * for rows still null, deletes the pending-certifications view and appends to a single report
 * file. When the login is refused it changes neither schema.
 */
package oracle.iam.oimupgrade.standalone.feature.certification;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The certification upgrade as the upgrade manager runs it, on the server schema upg10_oim and the
 * workflow server stand-in's schema upg10_soa.
 */
public class CertificationUpgradeTest {

	@TempDir
	Path reportDir;
	Map<String, String> map = new HashMap<String, String>();

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.load("upg10_oim", "workflow");
		TestDatabase.load("upg10_soa", "soa");
		// A JVM-wide property naming the workflow schema, so it also stays in force for later
		// tests in the same JVM.
		System.setProperty("soa.infra.schema", "upg10_soa");
		// uid3 has no workflow task and so stays null; uid4 already has a name, so its WFTASK
		// title Other is never copied.
		sql("upg10_oim", "INSERT INTO CERT_TASK_INFO VALUES ('uid1', NULL), ('uid2', NULL), ('uid3', NULL), ('uid4', 'Kept')");
		sql("upg10_soa", "INSERT INTO SOA_USERS VALUES ('weblogic', 'welcome1')");
		sql("upg10_soa", "INSERT INTO WFTASK VALUES ('t1', 'Review of Jane', 'uid1'), ('t2', 'Review of John', 'uid2'), "
				+ "('t4', 'Other', 'uid4')");
		sql("upg10_soa", "INSERT INTO WFUSERTASKVIEW VALUES ('v1', 'Pending Certifications', 'STANDARD'), "
				+ "('v2', 'My Tasks', 'STANDARD')");
		map.put("sourceVersion", "11.1.2.1.0");
		map.put("targetVersion", "11.1.2.2.0");
		map.put("soaHostMachine", "soahost");
		map.put("soaPortNumber", "8001");
		map.put("SOAUsername", "weblogic");
		// Checked against the SOA_USERS row; the second test breaks this match to force a refused
		// login.
		map.put("SOAPassword", "welcome1");
		map.put("serverType", "WLS");
		map.put("reportDir", reportDir.toString());
	}

	@Test
	void fillsTaskNamesFromTheWorkflowServerAndDeletesThePendingView() throws Exception {
		Logger logger = Logger.getLogger("upg10");
		// Empty schema password and a URL in host:port/service form.
		try (Connection c = UpgradeUtil.validateAndGetConnection("upg10_oim", "", "dbhost:1521/test", logger)) {
			new CertificationUpgrade().preUpgradeReport(c, map, logger);
			// The pre-upgrade report lists uid2 with an empty current name and the title it would
			// get, before anything changes.
			assertTrue(report().contains("uid2 |   | Review of John"), report());
			assertEquals("null,null,null,Kept", names());

			new CertificationUpgrade().doUpgrade(c, map, logger);
			// Ordered by TASK_UID: uid1 and uid2 get their task titles, uid3 stays null and uid4
			// keeps Kept.
			assertEquals("Review of Jane,Review of John,null,Kept", names());
			assertEquals("My Tasks", query("upg10_soa", "SELECT string_agg(VIEWNAME, ',') FROM WFUSERTASKVIEW"));
			// uid3 is recorded with a null title from the workflow server, and the deleted view
			// row with its name.
			assertTrue(report().contains("uid3 | null | SOA SERVICE RESPONSE VALUE"), report());
			assertTrue(report().contains("WFUSERTASKVIEW | VIEWNAME | null | Pending Certifications"), report());

			new CertificationUpgrade().postUpgradeReport(c, map, logger);
			// After the upgrade exactly one TASK_NAME is still null, and the post report names
			// uid3 as that row.
			assertTrue(report().contains("CERT_TASK_INFO.TASK_NAME (1)") && report().contains("| uid3 |"), report());
		}
	}

	@Test
	void changesNothingWhenTheWorkflowServerRefusesTheLogin() throws Exception {
		map.put("SOAPassword", "wrong");
		Logger logger = Logger.getLogger("upg10");
		try (Connection c = UpgradeUtil.validateAndGetConnection("upg10_oim", "", "dbhost:1521/test", logger)) {
			new CertificationUpgrade().doUpgrade(c, map, logger);
		}
		// Nothing moves in either schema and no title reaches the report.
		assertEquals("null,null,null,Kept", names());
		assertEquals("2", query("upg10_soa", "SELECT COUNT(*) FROM WFUSERTASKVIEW"));
		assertFalse(report().contains("Review of"), report());
	}

	private String report() throws Exception {
		return new String(Files.readAllBytes(reportDir.resolve("CertificationDisplayNameUpgradeReport.txt")),
				StandardCharsets.UTF_8);
	}

	private static String names() throws Exception {
		// COALESCE writes nulls as the text null and ORDER BY TASK_UID fixes the order, so the
		// whole column compares as one string.
		return query("upg10_oim", "SELECT string_agg(COALESCE(TASK_NAME, 'null'), ',' ORDER BY TASK_UID) FROM CERT_TASK_INFO");
	}

}

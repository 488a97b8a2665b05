/*
 * Runs the SOA upgrade against three loaded schemas and a composite archive built in a temporary
 * home, then checks which composites are deployed in the workflow schema and what task display
 * rows exist. setUp seeds the schemas, writes ApprovalA.jar and fills the parameter map. A test
 * may change the map before calling upgrade(), which opens a connection to the server schema and
 * hands it to doUpgrade. The two tests differ only in source version: with the known one, missing
 * display info is also filled in; with the other, composites are only deployed.
 */
package oracle.iam.oimupgrade.standalone.feature.soa;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SOA upgrade as the upgrade manager runs it: the server home ships composite ApprovalA, the
 * workflow server stand-in (schema upg10_soa) already has ApprovalB with display info, the server
 * schema (upg10_oim) registers both, and the metadata schema (upg10_mds) holds the front-end URL.
 */
class SOAUpgradeTest {

	/**
	 * Aggregates every TASKDISPLAY row into one comma-separated string ordered by namespace, with
	 * fields joined by '|', so one assertEquals checks the whole table; the seeded ApprovalB row
	 * renders as its namespace followed by |old|80|0|/b.
	 */
	static final String DISPLAY = "SELECT string_agg(NAMESPACE || '|' || HOSTNAME || '|' || HTTP_PORT || '|' || HTTPS_PORT "
			+ "|| '|' || URI, ',' ORDER BY NAMESPACE) FROM TASKDISPLAY";

	/**
	 * JUnit supplies a fresh directory for each test, so the home layout and the jar are rebuilt
	 * every time.
	 */
	@TempDir
	Path work;
	/**
	 * Upgrade inputs keyed by name; setUp fills them before each test, and a test may overwrite a
	 * key before calling upgrade().
	 */
	Map<String, String> map = new HashMap<String, String>();

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.load("upg10_oim", "workflow");
		TestDatabase.load("upg10_soa", "soa");
		TestDatabase.load("upg10_mds", "mds");
		System.setProperty("soa.infra.schema", "upg10_soa");
		// Four definitions are registered: ApprovalA ships in the jar, ApprovalB is already
		// deployed, Missing has neither, and Disabled has flag 0. Both tests expect exactly two
		// composites afterwards.
		sql("upg10_oim", "INSERT INTO WF_DEFINITION VALUES ('default/ApprovalA!1.0', 1), ('default/ApprovalB!2.0', 1), "
				+ "('default/Missing!1.0', 1), ('default/Disabled!1.0', 0)");
		sql("upg10_soa", "INSERT INTO SOA_USERS VALUES ('weblogic', 'welcome1')");
		// ApprovalB already exists and has a display row, so the expected results require the
		// upgrade to leave its display info as it is.
		sql("upg10_soa", "INSERT INTO COMPOSITE VALUES ('default/ApprovalB!2.0', NULL, NULL)");
		sql("upg10_soa", "INSERT INTO COMPONENT VALUES ('default/ApprovalB!2.0', 'Task', 'workflow')");
		sql("upg10_soa", "INSERT INTO TASKDEF VALUES ('default/ApprovalB!2.0/Task', 'http://ns/B')");
		sql("upg10_soa", "INSERT INTO TASKDISPLAY VALUES ('http://ns/B', '2.0', 'default', 'worklist', 'old', '80', '0', '/b')");
		// The oim-config document in the metadata schema carries the front-end URL. Its host and
		// HTTPS port 14001 appear in ApprovalA's new display row.
		sql("upg10_mds", "INSERT INTO MDS_PATHS VALUES ('oim', '/db/oim-config.xml', 'oim-config.xml', 'DOCUMENT', "
				+ "'<xmlConfig><discoveryConfig><oimFrontEndURL>https://oimhost:14001</oimFrontEndURL></discoveryConfig></xmlConfig>')");
		Path composites = Files.createDirectories(work.resolve("oim/server/workflows/composites"));
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(composites.resolve("ApprovalA.jar").toFile()))) {
			// The composite name and revision 1.0 match the registered definition
			// 'default/ApprovalA!1.0'. Only the workflow component points at a .task file, and
			// that file carries ApprovalA's task namespace.
			entry(zip, "composite.xml", "<composite name='ApprovalA' revision='1.0'><component name='ApprovalTask'>"
					+ "<implementation.workflow src='ApprovalTask.task'/></component><component name='Route'>"
					+ "<implementation.bpel src='Route.bpel'/></component></composite>");
			entry(zip, "ApprovalTask.task", "<taskDefinition targetNamespace='http://ns/A'/>");
		}
		map.put("sourceVersion", "11.1.1.5.0");
		map.put("serverType", "WLS");
		map.put("soaHostMachine", "soahost");
		map.put("soaPortNumber", "8001");
		map.put("SOAUsername", "weblogic");
		map.put("SOAPassword", "welcome1");
		map.put("OIMHomeDirectory", work.resolve("oim").toString());
		map.put("loggingDirectory", work.toString());
		map.put("MDSConnectionString", "jdbc:oracle:thin:@dbhost:1521/test");
		map.put("MDSSchemaOwner", "upg10_mds");
		// Empty, the same as the empty password that upgrade() uses for the server schema.
		map.put("MDSSchemaPassword", "");
		map.put("mdsApplication", "oim");
	}

	@Test
	void deploysTheCompositesAndSetsTheMissingTaskDisplayInfo() throws Exception {
		upgrade();
		assertEquals("default/ApprovalA!1.0,default/ApprovalB!2.0",
				query("upg10_soa", "SELECT string_agg(DN, ',' ORDER BY DN) FROM COMPOSITE"));
		// ApprovalA gains a row with the URL's host, HTTP port 0, HTTPS port 14001 and the
		// relative URL constant. ApprovalB's row stays unchanged. Ordering by namespace puts A
		// first.
		assertEquals("http://ns/A|oimhost|0|14001|" + SOAUpgrade.HUMAN_TASK_RELATIVE_URL + ",http://ns/B|old|80|0|/b",
				query("upg10_soa", DISPLAY));
	}

	@Test
	void onlyDeploysForAnUnknownSourceVersion() throws Exception {
		// An unrecognised source version still deploys ApprovalA, giving a count of 2, but adds no
		// display row.
		map.put("sourceVersion", "11.1.0.9.0");
		upgrade();
		assertEquals("2", query("upg10_soa", "SELECT COUNT(*) FROM COMPOSITE"));
		assertEquals("http://ns/B|old|80|0|/b", query("upg10_soa", DISPLAY));
	}

	private void upgrade() throws Exception {
		Logger logger = Logger.getLogger("upg10");
		// try-with-resources closes the connection whether doUpgrade returns or throws.
		try (Connection c = UpgradeUtil.validateAndGetConnection("upg10_oim", "", "dbhost:1521/test", logger)) {
			new SOAUpgrade().doUpgrade(c, map, logger);
		}
	}

	/**
	 * Writes one UTF-8 entry and closes it, so the next putNextEntry starts a new entry.
	 */
	private static void entry(ZipOutputStream zip, String name, String content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}
}

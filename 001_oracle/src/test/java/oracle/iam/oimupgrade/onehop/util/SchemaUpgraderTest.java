/*
 * Exercises the SQL script loader against one schema through a single JDBC connection that fills
 * all its connection slots. One test loads the scripts named by the test resources' content and
 * sequence properties, then counts the tables they created. The other test feeds a handwritten
 * script to check token substitution, spool skipping and execute, then runs a second script
 * through the DBA path.
 */
package oracle.iam.oimupgrade.onehop.util;

import static oracle.iam.testsupport.TestDatabase.query;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.logging.Logger;

import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The SQL script loader on the schema upg12_sql. */
class SchemaUpgraderTest {

	static final String OWNER = "upg12_sql";

	@TempDir
	Path work;

	@Test
	void loadsTheScriptsThatContentAndSequencePropertiesList() throws Exception {
		TestDatabase.load(OWNER);
		// The folder holding content.properties, kept with a trailing slash so it can be joined
		// straight to file names.
		String db = Paths.get(getClass().getClassLoader().getResource("db/content.properties").toURI()).getParent() + "/";
		try (Connection c = TestDatabase.connect(OWNER)) {
			upgrader(c).loadStoredProcedures(db, ".");
		}
		assertEquals("3", query(OWNER, "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='" + OWNER
				+ "' AND table_name IN ('usr', 'upgrade_feature_state', 'mds_paths')"));
	}

	@Test
	void substitutesTokensOnTheFirstLineOfEachCommandSkipsSpoolAndRunsExecute() throws Exception {
		TestDatabase.load(OWNER);
		Path script = work.resolve("tokens.sql");
		// Per the final query, &Owner_Name. must become the owner plus a dot and &&2 the owner
		// plus _arch_data, giving table t_<owner>_arch_data; the spool line must be skipped, not
		// sent.
		Files.write(script, ("CREATE TABLE &Owner_Name.t_&&2 (id INT)\n/\n"
				+ "spool tokens.log\nINSERT INTO &Owner_Name.t_&&2 VALUES (1)\n/\n"
				+ "CREATE FUNCTION &Owner_Name.add_two() RETURNS void\nAS 'INSERT INTO &Owner_Name.t_&&2 VALUES (2)' LANGUAGE sql\n/\n"
				+ "execute &Owner_Name.add_two\n/\n").getBytes(StandardCharsets.UTF_8));
		// the DBA loader substitutes the owner on a command's first line too
		Path asSys = work.resolve("sys.sql");
		Files.write(asSys, ("INSERT INTO &Owner_Name.t_" + OWNER + "_arch_data VALUES (4)\n/\n").getBytes(StandardCharsets.UTF_8));
		try (Connection c = TestDatabase.connect(OWNER)) {
			upgrader(c).loadScript(script.toString());
			upgrader(c).loadScriptAsSys(asSys.toString());
		}
		// 1 from the plain INSERT, 2 from the function that execute runs and 4 from the DBA
		// script: 1 + 2 + 4 = 7 only if every step ran exactly once.
		assertEquals("7", query(OWNER, "SELECT SUM(id) FROM " + OWNER + ".t_" + OWNER + "_arch_data"));
	}

	private static SchemaUpgrader upgrader(Connection c) throws Exception {
		// The same connection fills both constructor slots and setConnection, so every script runs
		// as the schema owner.
		SchemaUpgrader upgrader = new SchemaUpgrader(c, c, OWNER, Logger.getLogger("upg12"));
		upgrader.setConnection(c);
		return upgrader;
	}
}

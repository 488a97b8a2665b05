/*
 * Runs the configuration comparator's main class in a child JVM in export and compare modes and
 * checks the files it writes under the report folder. setUp loads two metadata schemas and builds
 * a src and a trgt domain, each with config.xml and fmwconfig/jps-config.xml. It also writes
 * comparator_config.properties and an XPath exclusion list that drops /domain/name. Export copies
 * each side's documents under report/testData/<side>/mds/md2 and its domain files under
 * report/testData/<side>/domain. Compare reads those same folders, so the compare test builds them
 * by hand instead of exporting first.
 */
package oracle.iam.oimupgrade.onehop.util;

import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration comparator run as its user runs it: a subprocess in a folder holding
 * comparator_config.properties and the list files, against the metadata schemas upg12_src and
 * upg12_trgt and two made-up domains.
 */
class ConfigurationComparatorTest {

	@TempDir
	Path work;
	Path report;

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.load("upg12_src", "mds");
		TestDatabase.load("upg12_trgt", "mds");
		report = Files.createDirectories(work.resolve("report"));
		for (String side : new String[] {"src", "trgt"}) {
			// getParent turns .../config/fmwconfig into .../config, so both files of one side are
			// written from that one folder.
			Path config = Files.createDirectories(work.resolve(side + "domain/config/fmwconfig")).getParent();
			write(config.resolve("config.xml"), "<domain><name>" + side + "</name></domain>");
			write(config.resolve("fmwconfig/jps-config.xml"), "<jpsConfig/>");
		}
		// Both schema passwords are blank and both sides share one URL; only the schema owner
		// differs.
		write(work.resolve("comparator_config.properties"), "src.mds.jdbcurl=dbhost:1521/test\nsrc.mds.schemaowner=upg12_src\n"
				+ "src.mds.schemapassword=\ntrgt.mds.jdbcurl=dbhost:1521/test\ntrgt.mds.schemaowner=upg12_trgt\n"
				+ "trgt.mds.schemapassword=\nsrc.domain.location=" + work.resolve("srcdomain") + "\ntrgt.domain.location="
				+ work.resolve("trgtdomain") + "\nreport.dir.location=" + report + "\n");
		// Excluding /domain/name hides the only difference between the two config.xml files, so
		// compare reports nothing for them.
		write(work.resolve("exclude_xpath_white_list.txt"), "/domain/name\n");
	}

	@Test
	void exportCopiesBothMetadataSchemasAndDomains() throws Exception {
		// The PACKAGE row has no contents and only the DOCUMENT rows are expected as files;
		// only.xml exists in the source schema alone.
		sql("upg12_src", "INSERT INTO MDS_PATHS VALUES ('oim', '/db', 'db', 'PACKAGE', NULL), "
				+ "('oim', '/db/a.xml', 'a.xml', 'DOCUMENT', '<a x=\"1\"/>'), ('oim', '/db/only.xml', 'only.xml', 'DOCUMENT', '<b/>')");
		sql("upg12_trgt", "INSERT INTO MDS_PATHS VALUES ('oim', '/db/a.xml', 'a.xml', 'DOCUMENT', '<a x=\"2\"/>')");
		run("export");
		Path src = report.resolve("testData/src");
		Path trgt = report.resolve("testData/trgt");
		assertEquals("<a x=\"1\"/>", read(src.resolve("mds/md2/db/a.xml")));
		assertEquals("<a x=\"2\"/>", read(trgt.resolve("mds/md2/db/a.xml")));
		assertTrue(Files.exists(src.resolve("mds/md2/db/only.xml")));
		// Export copies each schema as it stands and does not fill in a document that is absent
		// from one side.
		assertFalse(Files.exists(trgt.resolve("mds/md2/db/only.xml")));
		assertEquals("<domain><name>trgt</name></domain>", read(trgt.resolve("domain/config.xml")));
		assertTrue(Files.exists(src.resolve("domain/jps-config.xml")));
	}

	@Test
	void compareReportsTheDifferingAndTheMissingFiles() throws Exception {
		Path src = report.resolve("testData/src");
		Path trgt = report.resolve("testData/trgt");
		Files.createDirectories(src.resolve("mds/md2/db"));
		Files.createDirectories(trgt.resolve("mds/md2/db"));
		write(src.resolve("mds/md2/db/a.xml"), "<a x=\"1\" y=\"1\"/>");
		write(trgt.resolve("mds/md2/db/a.xml"), "<a x=\"2\" y=\"2\"/>");
		// Whitelisting attribute y leaves only x differing in a.xml, so the report shows a count
		// of 1 for that file.
		write(work.resolve("att_white_list.txt"), "y\n");
		write(src.resolve("mds/md2/db/only.xml"), "<b/>");
		Files.createDirectories(src.resolve("domain"));
		Files.createDirectories(trgt.resolve("domain"));
		write(src.resolve("domain/config.xml"), "<domain><name>src</name></domain>");
		write(trgt.resolve("domain/config.xml"), "<domain><name>trgt</name></domain>");
		run("compare");
		// DIFF_OUT lists one diff file per line; the name joins both compared file names and the
		// file sits beside the source file.
		assertEquals(src.resolve("mds/md2/db/a.xml_a.xml.diff") + "\n", read(report.resolve("DIFF_OUT.txt")));
		String html = read(report.resolve("ConfigComparisonReport.html"));
		assertTrue(html.contains("<td>" + src.resolve("mds/md2/db/a.xml") + "</td><td>1</td>"), html);
		assertTrue(html.contains("<li>" + src.resolve("mds/md2/db/only.xml") + "</li>"), html);
		// config.xml appears nowhere because its only difference is excluded.
		assertFalse(html.contains("config.xml"), html);
	}

	@Test
	void stopsOnAMissingReportFolder() throws Exception {
		Path props = work.resolve("comparator_config.properties");
		// Points report.dir.location at a folder that does not exist; the run must still exit with
		// 0 and must not create that folder.
		write(props, read(props).replace("report.dir.location=" + report, "report.dir.location=" + report.resolve("missing")));
		run("export");
		assertFalse(Files.exists(report.resolve("missing")));
	}

	/**
	 * Output goes to <mode>.out in work and becomes the failure message if the exit code is not 0,
	 * so every mode, even the bad-folder case, has to exit normally.
	 */
	private void run(String mode) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Doim.db.hostport=" + TestDatabase.HOST_PORT, "-cp", System.getProperty("java.class.path"),
				ConfigurationComparator.class.getName(), mode);
		pb.directory(work.toFile()).redirectErrorStream(true).redirectOutput(work.resolve(mode + ".out").toFile());
		assertEquals(0, pb.start().waitFor(), read(work.resolve(mode + ".out")));
	}

	private static void write(Path p, String text) throws Exception {
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}
}

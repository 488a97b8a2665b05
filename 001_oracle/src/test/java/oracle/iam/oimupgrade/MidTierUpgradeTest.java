/*
 * Drives the mid-tier upgrade main class end to end in a child JVM, then checks its console
 * output, both schemas and the files it leaves in a temporary work folder. setUp reloads both
 * schemas, registers their versions, copies the upgrade-domain resource into work/domain and
 * writes the input properties. Those properties point the run at that domain, at a middleware home
 * under work and at the oim_home folder of the current directory. run launches the upgrade with
 * the test classpath, feeds four lines on standard input and returns the merged output only after
 * the process has ended. Because of that wait, every query or file check that follows sees the
 * finished state.
 */
package oracle.iam.oimupgrade;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static oracle.iam.oimupgrade.standalone.feature.domainupgrade.DomainUpgradeTest.copy;
import static oracle.iam.oimupgrade.standalone.feature.domainupgrade.DomainUpgradeTest.read;
import static oracle.iam.oimupgrade.standalone.feature.domainupgrade.DomainUpgradeTest.template;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mid-tier upgrade (OIMONEHOPUpgrade) run as its user runs it: a subprocess in a folder with the
 * two properties files, LOG_HOME set and the four passwords on standard input, against the schemas
 * upg11_oim and upg11_mds, the shipped server home (oim_home) and a made-up domain.
 */
class MidTierUpgradeTest {

	/**
	 * Schema owners; the same names reach the input properties and the version registry, so a
	 * change here changes all of them together.
	 */
	static final String OIM = "upg11_oim";
	static final String MDS = "upg11_mds";

	@TempDir
	Path work;
	Path domain;

	@BeforeEach
	void setUp() throws Exception {
		// Reloading clears what earlier tests left behind; the OIM schema also gets the workflow
		// and server tables, because run points soa.infra.schema at this same schema.
		TestDatabase.load(OIM, "upgrade", "workflow", "soa");
		// The login row the run's workflow-server calls are checked against; the fourth line run
		// writes to standard input matches it.
		sql(OIM, "INSERT INTO SOA_USERS VALUES ('weblogic', 'welcome1')");
		TestDatabase.load(MDS, "mds");
		// Registers the OIM schema at 11.1.2.2.0 and the metadata schema at 11.1.1.9.0, both from
		// 11.1.1.7.0; stopsWhenTheSchemaUpgradeHasNotRun lowers the metadata row to show the run
		// refuses to start when it lags.
		sql(OIM, "INSERT INTO SCHEMA_VERSION_REGISTRY VALUES ('" + OIM + "', '11.1.2.2.0', '11.1.1.7.0', 'Y'), ('" + MDS
				+ "', '11.1.1.9.0', '11.1.1.7.0', 'Y')");
		// An old metadata document the run must replace; the first test checks that its contents
		// afterwards hold RA_LDAPUSER rather than this placeholder.
		sql(MDS, "INSERT INTO MDS_PATHS VALUES ('oim', '/db/RA_LDAPUSER.xml', 'RA_LDAPUSER.xml', 'DOCUMENT', '<old/>')");
		domain = work.resolve("domain");
		copy(Paths.get(getClass().getClassLoader().getResource("upgrade-domain").toURI()), domain);
		Path fmw = domain.resolve("config/fmwconfig");
		// Gives the domain a jps-config-jse.xml that is a plain copy of jps-config.xml, so both
		// security files exist side by side.
		Files.copy(fmw.resolve("jps-config.xml"), fmw.resolve("jps-config-jse.xml"));
		// An empty mbeantypes folder under the wl.home that the input properties name.
		Files.createDirectories(work.resolve("wlhome/server/lib/mbeantypes"));
		// Builds the template jar under the middleware home; its single entry has the same name as
		// the JMS module file asserted after the run.
		template(work.resolve("mw/oracle_common"));
		// Properties are separated by \n; oim.domain, wl.home and oim.mw.home are absolute paths
		// under work, while oim.home resolves oim_home against the JVM's working directory, not
		// work, so the shipped folder is used in place.
		Files.write(work.resolve("oim_upgrade_input.properties"), ("oim.jdbcurl=dbhost:1521/test\n"
				+ "oim.oimschemaowner=" + OIM + "\noim.oimmdsjdbcurl=dbhost:1521:test\noim.mdsschemaowner=" + MDS + "\n"
				+ "oim.soahostmachine=soahost\noim.soaportnumber=8001\noim.soausername=weblogic\n"
				+ "oim.adminhostname=adminhost\noim.adminport=7001\noim.adminUserName=weblogic\n"
				+ "oim.domain=" + domain + "\nwl.home=" + work.resolve("wlhome") + "\noim.home="
				+ new File("oim_home").getAbsolutePath() + "\noim.mw.home=" + work.resolve("mw") + "\n")
				.getBytes(StandardCharsets.UTF_8));
		// Created empty, so the run finds the file in its working folder but no settings in it.
		Files.createFile(work.resolve("oimupgrade.properties"));
	}

	@Test
	void upgradesOnceThenSaysNoUpgradeIsNeeded() throws Exception {
		String out = run(true, "welcome1");
		// Each feature prints Y on success; six features are named, matching the six state rows
		// counted after the second run.
		assertTrue(out.contains("OIM.Authorization:Y") && out.contains("OIM.DomainUpgrade:Y") && out.contains("OIM.LibraryUpgrade:Y")
				&& out.contains("OIM.PatchClasspath:Y") && out.contains("OIM.SOAUpgrade:Y")
				&& out.contains("OIM.CertificationDisplayNames:Y") && out.contains("OIMUpgrade utility successful"), out);
		// DISTINCT folds all feature rows into one string, so a single value proves every row is
		// upgraded and carries the same source and target versions.
		assertEquals("Y|11.1.1.7.0|11.1.2.2.0", query(OIM,
				"SELECT string_agg(DISTINCT IS_FEATURE_UPGRADED || '|' || OIM_SOURCE_VERSION || '|' || OIM_TARGET_VERSION, ',') FROM UPGRADE_FEATURE_STATE"));
		assertTrue(query(MDS, "SELECT PATH_CONTENTS FROM MDS_PATHS WHERE PATH_FULLNAME='/metadata/UpgradeVersionInfo.xml'")
				.contains("<sourceVersion>11.1.1.7.0</sourceVersion>"));
		assertTrue(query(MDS, "SELECT PATH_CONTENTS FROM MDS_PATHS WHERE PATH_FULLNAME='/db/RA_LDAPUSER.xml'")
				.contains("RA_LDAPUSER"));
		// Exactly one merge-class map document: zero would mean it was never imported, two would
		// mean it was imported twice.
		assertEquals("1", query(MDS, "SELECT COUNT(*) FROM MDS_PATHS WHERE PATH_NAME='mds-metadata-mergeclass-map.xml'"));
		// domain: start script patched with a backup, MBeans and jps-config.xml switched to the oim context
		assertTrue(read(domain.resolve("bin/setDomainEnv.sh")).contains(". ${DOMAIN_HOME}/bin/setOIMDomainEnv.sh\n"));
		assertTrue(read(domain.resolve("bin/setDomainEnv.sh")).contains("oim-manifest.jar${CLASSPATHSEP}${SOA_ORACLE_HOME}/soa/modules/oracle.rules_11.1.1/rulesadf.jar"));
		// The .bak copy is taken before the patch, so it must not yet source setOIMDomainEnv.
		assertFalse(read(domain.resolve("bin/setDomainEnv.sh.bak")).contains("setOIMDomainEnv"));
		assertTrue(Files.exists(domain.resolve("bin/setOIMDomainEnv.sh")));
		String mbeans = read(domain.resolve("config/mbeans.properties"));
		assertTrue(mbeans.contains("|JPSContext=oim") && mbeans.contains("|JPSContextName=oim"), mbeans);
		assertTrue(read(domain.resolve("config/fmwconfig/jps-config.xml")).contains("<jpsContext name=\"oim\">"));
		// domain upgrade, classpath patch and library upgrade
		assertTrue(read(domain.resolve("config/fmwconfig/jps-config.xml")).contains("value=\"jdbc/soaOIMLookupDB\""));
		assertTrue(Files.exists(domain.resolve("config/jdbc/oimApplicationDBDS-jdbc.xml")));
		assertTrue(read(domain.resolve("config/config.xml")).contains("<target>AdminServer,oim_server1</target>"));
		assertTrue(Files.exists(domain.resolve("config/jms/jrfwsasyncjmsmodule-jms.xml")));
		// both applications' policies migrated into the default (database) policy store
		String store = read(work.resolve("policystore.db.xml"));
		assertTrue(store.contains("OrclOIMUserViewer") && store.contains("OrclOIMSelfServiceUser"), store);
		// Reports and logs land under LOG_HOME/logs/MT, and run sets LOG_HOME to work/log.
		Path mt = work.resolve("log/logs/MT");
		assertTrue(read(mt.resolve("oimUpgradeReportDir/UpgradeReport.txt")).contains("OIM.Authorization | UPGRADED | Y"));
		assertTrue(Files.exists(mt.resolve("oimUpgradeReportDir/PATCHDOMAIN.html")));
		// The admin host and port from the input properties appear in the permission-grant log as
		// a t3 URL.
		assertTrue(read(mt.resolve("grantPermissions.log")).contains("t3://adminhost:7001"));
		// The temporary migration folder has to be gone once the policy migration ends.
		assertFalse(Files.exists(mt.resolve("oimUpgradeReportDir/migrationDir")), "staged wallet left behind");

		// A second run with the same inputs finds every feature done and adds no rows, so the
		// count stays at six.
		assertTrue(run(true, "welcome1").contains("Upgrade not required"));
		assertEquals("6", query(OIM, "SELECT COUNT(*) FROM UPGRADE_FEATURE_STATE"));
	}

	@Test
	void stopsWithoutLogHome() throws Exception {
		// With LOG_HOME unset the run stops early and creates no log folder under work.
		String out = run(false, "welcome1");
		assertTrue(out.contains("Log home not found"), out);
		assertFalse(Files.exists(work.resolve("log")));
	}

	@Test
	void stopsWhenTheSchemaUpgradeHasNotRun() throws Exception {
		// Lowering the metadata schema's registered version to its source version stops the run
		// before any feature: no summary report and no feature state rows.
		sql(OIM, "UPDATE SCHEMA_VERSION_REGISTRY SET VERSION='11.1.1.7.0' WHERE OWNER='" + MDS + "'");
		String out = run(true, "welcome1");
		assertTrue(out.contains("Please execute PSA Prior to running MT-Upgrade."), out);
		assertFalse(out.contains("Summary Report"), out);
		assertEquals("0", query(OIM, "SELECT COUNT(*) FROM UPGRADE_FEATURE_STATE"));
	}

	@Test
	void stopsOnAMissingDomainAndAWrongAdminPassword() throws Exception {
		// Moving the domain away and passing a wrong admin password in the same run shows that
		// both checks report their errors before the run stops.
		Files.move(domain, work.resolve("elsewhere"));
		String out = run(true, "wrong");
		assertTrue(out.contains("Domain is not present at the location :" + domain), out);
		assertTrue(out.contains("Not able to connect to the admin server"), out);
		assertFalse(out.contains("Summary Report"), out);
		assertEquals("0", query(OIM, "SELECT COUNT(*) FROM UPGRADE_FEATURE_STATE"));
	}

	@Test
	void stopsWhenThePluginListCannotBeBuiltOrAFeatureExamineThrows() throws Exception {
		// Works on a private copy of oim_home and points oim.home at it, so the upgrade metadata
		// can be edited without touching the shared folder.
		Path home = work.resolve("oim_home");
		copy(Paths.get("oim_home"), home);
		Path input = work.resolve("oim_upgrade_input.properties");
		Files.write(input, read(input).replace(new File("oim_home").getAbsolutePath(), home.toString()).getBytes(StandardCharsets.UTF_8));
		Path metadata = home.resolve("server/upgrade/UpgradeMetadata.xml");
		String shipped = read(metadata);
		// Removing the releaseSpecificPlugins element leaves no plugin list; initialization fails
		// before the PSA check message is printed.
		Files.write(metadata, shipped.replaceAll("(?s)<releaseSpecificPlugins>.*</releaseSpecificPlugins>", "").getBytes(StandardCharsets.UTF_8));
		String out = run(true, "welcome1");
		assertTrue(out.contains("Error while initializing the upgrade") && !out.contains("Please execute PSA"), out);
		// a plugin class without examine
		Files.write(metadata, shipped.replace("soa.SOAUpgrade", "authorization.util.JPSContextUpdate").getBytes(StandardCharsets.UTF_8));
		// With one plugin class swapped for a class that has no examine, examination fails: no
		// summary, no domain backup and no feature marked Y.
		out = run(true, "welcome1");
		assertFalse(out.contains("Summary Report"), out);
		assertFalse(Files.exists(domain.resolve("bin/setDomainEnv.sh.bak")));
		assertEquals("0", query(OIM, "SELECT COUNT(*) FROM UPGRADE_FEATURE_STATE WHERE IS_FEATURE_UPGRADED='Y'"));
	}

	/**
	 * Starts the upgrade in a fresh JVM from the current java.home with the test classpath; the
	 * system properties point it at the test database, the domain and the workflow schema.
	 */
	private String run(boolean logHome, String adminPassword) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Doim.db.hostport=" + TestDatabase.HOST_PORT, "-Dt3.domain.home=" + domain, "-Dsoa.infra.schema=" + OIM,
				"-cp", System.getProperty("java.class.path"), "oracle.iam.oimupgrade.standalone.OIMONEHOPUpgrade");
		// Standard error is merged into standard output so a single read captures both, and the
		// process runs in work, where the properties files are.
		pb.directory(work.toFile()).redirectErrorStream(true);
		Map<String, String> env = pb.environment();
		// Home variables inherited from the build environment are removed so only the input
		// properties decide paths; LOG_HOME is put back only when logHome is true.
		env.keySet().removeAll(java.util.Arrays.asList("LOG_HOME", "WL_HOME", "MW_HOME", "SOA_HOME", "OIM_HOME", "WAS_HOME", "CUSTOM_PROFILE"));
		if (logHome) {
			env.put("LOG_HOME", work.resolve("log").toString());
		}
		Process p = pb.start();
		// Four answers: the third is the admin password under test and the fourth matches the
		// SOA_USERS row; closing the stream then marks the end of input.
		p.getOutputStream().write(("p1\np2\n" + adminPassword + "\nwelcome1\n").getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		// Reading to the end of the stream before waitFor keeps the child from blocking on a full
		// output pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}
}

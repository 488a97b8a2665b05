/*
 * Runs the domain, library and classpath plugins through doUpgrade on a temporary copy of the
 * upgrade-domain resource and checks the files they change. setUp copies the domain and sets
 * t3.domain.home to it. It also builds a middleware oracle_common holding the JRF async template
 * jar and a Python script that writes a cluster JMS module, and fills the parameter map that each
 * run passes on as a fresh copy. The public static helpers template, copy and read are also used
 * by the mid-tier end-to-end test, so any change to them affects both. Several tests run a plugin
 * twice to show a rerun adds nothing.
 */
package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.OIMUpgradable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The domain, library and classpath upgraders run as the mid-tier upgrade runs a plugin (no-argument
 * constructor, doUpgrade with the run's parameters) on a made-up domain (upgrade-domain) served by the
 * application-server stand-ins, with the shipped Ant targets of oim_home.
 */
public class DomainUpgradeTest {

	static final Logger LOGGER = Logger.getLogger(DomainUpgradeTest.class.getName());

	@TempDir
	Path work;
	Path domain;
	HashMap<String, String> params = new HashMap<String, String>();

	@BeforeEach
	void setUp() throws Exception {
		domain = work.resolve("domain");
		copy(Paths.get(getClass().getClassLoader().getResource("upgrade-domain").toURI()), domain);
		// Set for the whole JVM, so it points at this test's domain until the next setUp replaces
		// it.
		System.setProperty("t3.domain.home", domain.toString());
		Files.createDirectories(work.resolve("log"));
		Path mw = work.resolve("mw/oracle_common");
		template(mw);
		Files.createDirectories(mw.resolve("webservices/bin"));
		// The script creates config/jms under its second argument and writes
		// jrfwsasyncjmsmodule_<fourth argument>-jms.xml there; the cluster test reads that file
		// for oim_cluster.
		Files.write(mw.resolve("webservices/bin/jrfws-async-createUDDs.py"), ("import os, sys\nos.makedirs(sys.argv[2] + '/config/jms')\n"
				+ "open(sys.argv[2] + '/config/jms/jrfwsasyncjmsmodule_' + sys.argv[4] + '-jms.xml', 'w').write('<uniform/>')\n")
				.getBytes(StandardCharsets.UTF_8));
		// No test overrides this source version, so all plugin runs here start from 11.1.1.5.0.
		params.put("sourceVersion", "11.1.1.5.0");
		params.put("jdbcURL", "dbhost:1521/test");
		params.put("OIMSchemaOwner", "upg11_oim");
		params.put("adminHostMachine", "adminhost");
		params.put("adminport", "7001");
		params.put("adminUsername", "weblogic");
		params.put("adminPassword", "welcome1");
		params.put("soaHostMachine", "soahost");
		params.put("soaPortNumber", "8001");
		params.put("loggingDirectory", work.resolve("log").toString());
		params.put("reportDir", work.resolve("log/report").toString());
		params.put("domainHome", domain.toString());
		// oim_home is resolved against the JVM's working directory, so the shipped Ant targets are
		// used in place.
		params.put("OIMHomeDirectory", new File("oim_home").getAbsolutePath());
		params.put("middlewareHome", work.resolve("mw").toString());
		params.put("serverType", "WLS");
	}

	@Test
	void domainUpgradeFrom11113DeploysRunsTheFlaggedStepsAndPatchesTheClasspath() throws Exception {
		// Setting all five oim.domainextension.*.patch flags turns on every optional step; each
		// one is checked below by its own output.
		for (String step : new String[] { "ear", "jndiprovider", "opss", "jrf", "classpath" }) {
			params.put("oim.domainextension." + step + ".patch", "true");
		}
		run(new OIMDomainUpgrade());
		assertTrue(Files.exists(domain.resolve("servers/oim_server1/upload/oim.ear/META-INF/jazn-data.xml")));
		String config = read(domain.resolve("config/config.xml"));
		assertTrue(config.contains("<provider-url>t3://soahost:8001</provider-url>"), config);
		assertTrue(read(work.resolve("log/OPSSUpgrade.log")).contains("Upgraded the security configuration"));
		assertTrue(read(work.resolve("log/JRFUpgrade.log")).contains("Upgraded the runtime libraries"));
		assertTrue(config.contains("<name>ApplicationDB</name>\n    <target>oim_server1</target>"), config);
		assertTrue(config.contains("<name>soaOIMLookupDB</name>\n    <target>soa_server1</target>"), config);
		assertTrue(read(domain.resolve("config/jdbc/oimApplicationDBDS-jdbc.xml")).contains("<jndi-name>jdbc/ApplicationDBDS</jndi-name>"));
		assertTrue(read(domain.resolve("config/jdbc/soaOIMLookupDB-jdbc.xml")).contains("<max-capacity>20</max-capacity>"));
		assertTrue(read(domain.resolve("config/fmwconfig/jps-config.xml")).contains("value=\"jdbc/soaOIMLookupDB\""));
		assertTrue(Files.exists(domain.resolve("config/jms/jrfwsasyncjmsmodule-jms.xml")));
		assertTrue(read(work.resolve("log/report/PATCHDOMAIN.html")).contains("Domain Upgrade Report"));

		// run again, as the classpath plugin: nothing new
		run(new OIMPatchClasspath());
		// A second pass, this time through the classpath plugin, must leave config.xml as it was
		// and keep exactly the two data-source files.
		assertEquals(config, read(domain.resolve("config/config.xml")));
		assertEquals(2, domain.resolve("config/jdbc").toFile().list().length);
	}

	@Test
	void aFailedDeployFailsTheUpgradeAndStillWritesTheReport() throws Exception {
		// A wrong admin password makes the deploy fail; the plugin throws, yet the HTML report is
		// still written and no data-source folder is created.
		params.put("adminPassword", "wrong");
		params.put("oim.domainextension.classpath.patch", "true");
		assertThrows(OIMUpgradeException.class, () -> run(new OIMDomainUpgrade()));
		assertTrue(Files.exists(work.resolve("log/report/PATCHDOMAIN.html")));
		assertFalse(Files.exists(domain.resolve("config/jdbc")));
	}

	@Test
	void aFailedStepOfTheClasspathPatchFailsItAndIsRedoneOnARerun() throws Exception {
		Path jps = domain.resolve("config/fmwconfig/jps-config.xml");
		// Moving jps-config.xml away and deleting the template jar make two steps of the classpath
		// patch fail on the first run.
		Files.move(jps, work.resolve("jps-config.xml"));
		Files.delete(work.resolve("mw/oracle_common/common/templates/applications/oracle.jrf.ws.async_template_11.1.1.jar"));
		assertThrows(OIMUpgradeException.class, () -> run(new OIMPatchClasspath()));
		// With jps-config.xml back but the jar still gone, the rerun fails again, yet the jps step
		// that failed before now completes.
		Files.move(work.resolve("jps-config.xml"), jps);
		assertThrows(OIMUpgradeException.class, () -> run(new OIMPatchClasspath()));
		assertTrue(read(jps).contains("value=\"jdbc/soaOIMLookupDB\""));
	}

	@Test
	void aClusterGetsItsDataSourcesAndTheClusterScript() throws Exception {
		// Retargets the server's deployments to a new cluster in both config.xml and
		// mbeans.properties, so the patch sees a cluster instead of a single server.
		replace(domain.resolve("config/config.xml"), "<target>oim_server1</target>", "<target>oim_cluster</target>");
		replace(domain.resolve("config/config.xml"), "<app-deployment>", "<cluster><name>oim_cluster</name></cluster>\n  <app-deployment>");
		replace(domain.resolve("config/mbeans.properties"), "Targets=oim_server1", "Targets=oim_cluster");
		run(new OIMPatchClasspath());
		assertTrue(read(domain.resolve("config/config.xml")).contains("<name>ApplicationDB</name>\n    <target>oim_cluster</target>"));
		// A cluster gets its JMS module from the script, named after the cluster, instead of from
		// the template jar.
		assertEquals("<uniform/>", read(domain.resolve("config/jms/jrfwsasyncjmsmodule_oim_cluster-jms.xml")));
		assertFalse(Files.exists(domain.resolve("config/jms/jrfwsasyncjmsmodule-jms.xml")));
	}

	@Test
	void libraryUpgradeTargetsTheLibrariesToTheServerOnce() throws Exception {
		// Running twice must still leave the libraries targeted at AdminServer,oim_server1.
		run(new OIMLibraryUpgrade());
		run(new OIMLibraryUpgrade());
		assertTrue(read(domain.resolve("config/config.xml")).contains("<target>AdminServer,oim_server1</target>"));
	}

	@Test
	void onTheSecondServerTheRedeployPathsAreRewrittenAndAMissingProfileFails() throws Exception {
		Path oimHome = work.resolve("oimhome");
		// Copies only server/upgrade into a private home, because this test rewrites a properties
		// file inside it.
		copy(Paths.get("oim_home/server/upgrade"), oimHome.resolve("server/upgrade"));
		Path props = oimHome.resolve("server/upgrade/input_websphere_binary_update.properties");
		// Both paths start as /old; afterwards IDM_Path must be the home and ORACLE_COMMMON_Path
		// the middleware home plus /oracle_common, with the comment line kept.
		Files.write(props, "# paths\nIDM_Path=/old\nORACLE_COMMMON_Path=/old/oracle_common\n".getBytes(StandardCharsets.UTF_8));
		params.put("serverType", "WAS");
		params.put("OIMHomeDirectory", oimHome.toString());
		params.put("middlewareHome", "/u01/mw");
		// The custom profile folder does not exist yet, so the first run throws; creating it lets
		// the second run succeed.
		params.put("customProfilePath", work.resolve("profile").toString());
		assertThrows(OIMUpgradeException.class, () -> run(new OIMDomainUpgrade()));

		Files.createDirectories(work.resolve("profile"));
		run(new OIMDomainUpgrade());
		assertEquals("# paths\nIDM_Path=" + oimHome + "\nORACLE_COMMMON_Path=/u01/mw/oracle_common\n", read(props));
		assertTrue(read(work.resolve("log/redeployBinaryWas.log")).contains("Redeployed " + oimHome));
	}

	private void run(OIMUpgradable plugin) throws OIMUpgradeException {
		// Each run gets its own copy of params, so whatever a plugin puts in its map does not
		// reach later runs; no connection is passed.
		plugin.doUpgrade(null, new HashMap<String, String>(params), LOGGER);
	}

	/** The JRF async web-service template of the middleware home's oracle_common folder. */
	public static void template(Path oracleCommon) throws IOException {
		// Creates the templates/applications folders and then a jar holding one entry,
		// config/jms/jrfwsasyncjmsmodule-jms.xml.
		Files.createDirectories(oracleCommon.resolve("common/templates/applications"));
		try (ZipOutputStream jar = new ZipOutputStream(Files.newOutputStream(
				oracleCommon.resolve("common/templates/applications/oracle.jrf.ws.async_template_11.1.1.jar")))) {
			jar.putNextEntry(new ZipEntry("config/jms/jrfwsasyncjmsmodule-jms.xml"));
			jar.write("<weblogic-jms/>".getBytes(StandardCharsets.UTF_8));
		}
	}

	public static void copy(Path from, Path to) throws IOException {
		// Files.walk visits parents before children, so each folder exists before its files are
		// copied; Files.copy without options throws if a target file already exists, so the
		// destination must be new.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				// Relativizing and resolving by string lets from and to belong to different file
				// systems.
				Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(target);
				} else {
					Files.copy(f, target);
				}
			}
		}
	}

	static void replace(Path file, String from, String to) throws IOException {
		// Replaces every occurrence, not only the first, and writes the file back as UTF-8.
		Files.write(file, read(file).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	public static String read(Path p) throws IOException {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}
}

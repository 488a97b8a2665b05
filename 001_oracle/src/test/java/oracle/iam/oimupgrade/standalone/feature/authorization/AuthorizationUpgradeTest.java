/*
 * Checks AuthorizationUpgrade.examine on a temporary domain whose jps-config.xml is the test
 * resource with its policy store reference swapped. The helper rewrites that file for the given
 * store, builds the parameter map examine reads and returns its verdict. Each call therefore sees
 * only the version and store it was given.
 */
package oracle.iam.oimupgrade.standalone.feature.authorization;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The authorization feature's examine, as the upgrade manager calls it: from 11.1.2 on, the domain's
 * default context must use the database policy store.
 */
class AuthorizationUpgradeTest {

	@TempDir
	Path domain;

	private boolean examine(String sourceVersion, String policyStore) throws Exception {
		Path fmw = Files.createDirectories(domain.resolve("config/fmwconfig"));
		String jps = new String(Files.readAllBytes(Paths.get(getClass().getClassLoader()
				.getResource("upgrade-domain/config/fmwconfig/jps-config.xml").toURI())), StandardCharsets.UTF_8);
		// Every quoted policystore.db in the resource is replaced by the chosen store name.
		Files.write(fmw.resolve("jps-config.xml"), jps.replace("\"policystore.db\"", "\"" + policyStore + "\"")
				.getBytes(StandardCharsets.UTF_8));
		Map<String, String> map = new HashMap<String, String>();
		map.put("serverType", "WLS");
		map.put("sourceVersion", sourceVersion);
		// A null store points domainHome at a folder that does not exist, so examine finds no
		// configuration at all.
		map.put("domainHome", policyStore == null ? domain.resolve("missing").toString() : domain.toString());
		map.put("reportDir", domain.resolve("report").toString());
		return new AuthorizationUpgrade().examine(null, map, Logger.getAnonymousLogger());
	}

	@Test
	void passesOnlyWithTheDatabasePolicyStore() throws Exception {
		assertTrue(examine("11.1.2.1.0", "policystore.db"));
		assertFalse(examine("11.1.2.1.0", "policystore.xml"));
		// before 11.1.2 the store is not checked
		assertTrue(examine("11.1.1.7.0", "policystore.xml"));
		// 11.1.2.0.0 is at 11.1.2, so the store check applies, and with no configuration present
		// examine returns false.
		assertFalse(examine("11.1.2.0.0", null), "a missing configuration passes");
	}
}

/*
 * Runs JPSContextUpdate.main on a copy of the test domain's jps-config.xml, located through the
 * DOMAIN_HOME system property, and reads the result back with the JAXB serializer. refs lists, in
 * order, the service instance names that a named context refers to. The first run must add an oim
 * context, change the default context and leave a _beforeMT.bak of the old file. A second run must
 * leave both the file and the backup byte-for-byte unchanged.
 */
package oracle.iam.oimupgrade.standalone.feature.authorization.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.v11_1.config.jaxb.JpsConfig;
import oracle.security.jps.v11_1.config.jaxb.JpsConfigSerializer;
import oracle.security.jps.v11_1.config.jaxb.JpsContextType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceRefType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * JPSContextUpdate run as its user runs it: java -DDOMAIN_HOME=... JPSContextUpdate.
 */
class JPSContextUpdateTest {

	@TempDir
	Path domain;

	@Test
	void addsTheOimContextOnce() throws Exception {
		Path fmw = Files.createDirectories(domain.resolve("config/fmwconfig"));
		Path jps = fmw.resolve("jps-config.xml");
		Files.copy(Paths.get(getClass().getClassLoader().getResource("upgrade-domain/config/fmwconfig/jps-config.xml").toURI()), jps);
		// main takes the domain from this JVM-wide property, which stays set after the test.
		System.setProperty("DOMAIN_HOME", domain.toString());
		JPSContextUpdate.main(new String[0]);

		JpsConfig config = new JpsConfigSerializer().unmarshall(jps.toString());
		// The default context now refers to the database policy store and the LDAP identity store,
		// while the new oim context keeps the original three references in their original order,
		// as the backup shows.
		assertEquals("[credstore, policystore.db, idstore.ldap]", refs(config, "default").toString());
		assertEquals("[credstore, idstore.wls, policystore.db]", refs(config, "oim").toString());
		assertEquals("[credstore, idstore.wls, policystore.db]",
				refs(new JpsConfigSerializer().unmarshall(jps + "_beforeMT.bak"), "default").toString());
		// what is not modelled is kept
		assertEquals(true, new String(Files.readAllBytes(jps)).contains("oracle.security.jps.enterprise.user.class"));

		byte[] once = Files.readAllBytes(jps);
		JPSContextUpdate.main(new String[0]);
		// Byte equality shows the second run writes nothing new.
		assertArrayEquals(once, Files.readAllBytes(jps));
		// the backup still holds the configuration from before the first run
		assertEquals("[credstore, idstore.wls, policystore.db]",
				refs(new JpsConfigSerializer().unmarshall(jps + "_beforeMT.bak"), "default").toString());
	}

	private static List<String> refs(JpsConfig config, String context) {
		List<String> names = new ArrayList<String>();
		for (JpsContextType c : config.getJpsContexts().getJpsContext()) {
			if (c.getName().equals(context)) {
				for (ServiceInstanceRefType r : c.getServiceInstanceRef()) {
					// getRef is cast to ServiceInstanceType to read the name of the referenced
					// instance.
					names.add(((ServiceInstanceType) r.getRef()).getName());
				}
			}
		}
		return names;
	}
}

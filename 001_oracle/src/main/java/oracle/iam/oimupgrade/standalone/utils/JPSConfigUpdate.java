package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.security.jps.v11_1.config.jaxb.JpsConfig;
import oracle.security.jps.v11_1.config.jaxb.JpsConfigSerializer;
import oracle.security.jps.v11_1.config.jaxb.PropertyType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceType;

/**
 * Points the idstore.oim service instance of a jps-config.xml at the jdbc/soaOIMLookupDB data source:
 * each of its properties that holds a data source JNDI name (jdbc/...) gets the new name, after a
 * backup of the file (&lt;file&gt;_beforeClasspath.bak).
 */
public class JPSConfigUpdate {

	public void updateJPSConfig(String dir, String fileName, Logger logger) throws Exception {
		String file = dir + File.separator + fileName;
		JpsConfigSerializer serializer = new JpsConfigSerializer();
		JpsConfig config = serializer.unmarshall(file);
		serializer.marshall(config, file + "_beforeClasspath.bak");
		for (ServiceInstanceType instance : config.getServiceInstances().getServiceInstance()) {
			if ("idstore.oim".equals(instance.getName())) {
				for (PropertyType p : instance.getProperty()) {
					if (p.getValue() != null && p.getValue().startsWith("jdbc/")) {
						p.setValue("jdbc/soaOIMLookupDB");
					}
				}
				serializer.marshall(config, file);
				WriteLog.writeMessage(logger, ODLLevel.INFO, "idstore.oim now uses jdbc/soaOIMLookupDB");
			}
		}
	}
}

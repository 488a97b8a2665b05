/*
 * Stand-in for the installer's MBean helper: sets the security context of the workflow server's and
 * the messaging server's application-defined MBeans on the SOA server to "oim". The MBean names are
 * the ones the t3 JMX stand-in keeps (see README).
 */
package oracle.as.install.oim.config.mbeans;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class RetrieveSOAURLFromDomain {

	public boolean updateSOAMbean(MBeanServerConnection conn, String soaServerName, String soaHost, String soaPort,
			String soaUser, String soaPwd, Logger logger) throws Exception {
		return set(conn, "oracle.as.soainfra.config:Location=" + soaServerName
				+ ",name=human-workflow,type=HWFMailerConfig,Application=soa-infra", "JPSContext", logger);
	}

	public boolean updateUMSMbean(MBeanServerConnection conn, String soaServerName, String soaHost, String soaPort,
			String soaUser, String soaPwd, Logger logger) throws Exception {
		return set(conn, "oracle.sdp.messaging:Location=" + soaServerName
				+ ",name=SDPMessagingServerConfig,type=ServerConfig,Application=usermessagingserver", "JPSContextName", logger);
	}

	private static boolean set(MBeanServerConnection conn, String name, String attribute, Logger logger) throws Exception {
		conn.setAttribute(new ObjectName(name), new Attribute(attribute, "oim"));
		logger.log(Level.INFO, "Set " + attribute + "=oim on " + name);
		return true;
	}
}

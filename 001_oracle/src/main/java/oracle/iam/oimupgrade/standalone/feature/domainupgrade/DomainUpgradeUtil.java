package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

/**
 * JMX logins on the application servers (the input checks use them too), the admin server over t3,
 * and the names of the managed servers that run the workflow (soa-infra) and server (oim)
 * applications: the Targets of their AppDeployment MBeans. The edit server holds the domain's
 * configuration.
 */
public class DomainUpgradeUtil {

	private final Logger logger;
	private String soaServerName;
	private String oimServerName;

	public DomainUpgradeUtil(Logger logger) {
		this.logger = logger;
	}

	/** The domain runtime server, where the application-defined MBeans are. */
	public MBeanServerConnection getMBeanServerConnectionWLSForApllicationDefinedMbean(String host, String port,
			String user, String password) throws Exception {
		return connect("t3", host, port, "/jndi/weblogic.management.mbeanservers.domainruntime", user, password)
				.getMBeanServerConnection();
	}

	/** The edit server, where the domain's configuration is. */
	public MBeanServerConnection getMBeanServerConnectionWLS(String host, String port, String user, String password)
			throws Exception {
		return connect("t3", host, port, "/jndi/weblogic.management.mbeanservers.edit", user, password)
				.getMBeanServerConnection();
	}

	public void getSOAServerNameAndOIMServerName(String host, String port, String user, String password)
			throws Exception {
		MBeanServerConnection conn = getMBeanServerConnectionWLSForApllicationDefinedMbean(host, port, user, password);
		soaServerName = (String) conn.getAttribute(new ObjectName("com.bea:Name=soa-infra,Type=AppDeployment"), "Targets");
		oimServerName = (String) conn.getAttribute(new ObjectName("com.bea:Name=oim,Type=AppDeployment"), "Targets");
		WriteLog.writeMessage(logger, ODLLevel.INFO, "SOA server " + soaServerName + ", OIM server " + oimServerName);
	}

	public String getSoaServerName() {
		return soaServerName;
	}

	public String getOimServerName() {
		return oimServerName;
	}

	/**
	 * A copy of a plugin's parameters with OIM_SERVER_NAME and SOA_SERVER_NAME, read from the admin
	 * server where the parameters lack them.
	 */
	public static HashMap<String, String> withServerNames(Map<String, String> params, Logger logger)
			throws OIMUpgradeException {
		HashMap<String, String> map = new HashMap<String, String>(params);
		if (map.get("OIM_SERVER_NAME") == null) {
			DomainUpgradeUtil util = new DomainUpgradeUtil(logger);
			try {
				util.getSOAServerNameAndOIMServerName(map.get("adminHostMachine"), map.get("adminport"),
						map.get("adminUsername"), map.get("adminPassword"));
			} catch (Exception e) {
				throw new OIMUpgradeException("Not able to read the servers of the domain", e);
			}
			map.put("OIM_SERVER_NAME", util.getOimServerName());
			map.put("SOA_SERVER_NAME", util.getSoaServerName());
		}
		return map;
	}

	/** A JMX login on an application server's MBean server at the protocol's host, port and path. */
	public static JMXConnector connect(String protocol, String host, String port, String path, String user,
			String password) throws Exception {
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
		env.put(Context.SECURITY_PRINCIPAL, user);
		env.put(Context.SECURITY_CREDENTIALS, password);
		return JMXConnectorFactory.connect(new JMXServiceURL(protocol, host, Integer.parseInt(port), path), env);
	}
}

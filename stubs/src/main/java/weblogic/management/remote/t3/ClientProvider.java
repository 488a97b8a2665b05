/*
 * Stand-in for the application server's JMX client over the t3 protocol. Every t3 address is served
 * by the domain folder named by the system property t3.domain.home: a login is checked against
 * servers/AdminServer/security/boot.properties (username, password) of that folder, and the MBeans
 * are the attributes kept in its config/mbeans.properties ("ObjectName|attribute=value"); an MBean
 * exists when the file holds one of its attributes. Changed attributes are written back. The edit
 * server (a path ending in ".edit") shows the domain's config/config.xml instead: the EditService's
 * DomainConfiguration, its lookupAppDeployment(name) and the deployment's Targets (Cluster or Server).
 */
package weblogic.management.remote.t3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.management.Attribute;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ClientProvider implements JMXConnectorProvider {

	@Override
	public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment) throws IOException {
		if (!url.getProtocol().equals(getClass().getPackage().getName().replaceAll(".*\\.", ""))) {
			throw new java.net.MalformedURLException("not served here: " + url);
		}
		Object user = environment.get(Context.SECURITY_PRINCIPAL);
		Object password = environment.get(Context.SECURITY_CREDENTIALS);
		Object[] open = { null };
		return (JMXConnector) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { JMXConnector.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "connect":
						File domain = login(user, password);
						open[0] = url.getURLPath().endsWith(".edit") ? edit(new File(domain, "config/config.xml"))
								: connection(new File(domain, "config/mbeans.properties"));
						return null;
					case "getMBeanServerConnection":
						if (open[0] == null) {
							throw new IOException("Not connected");
						}
						return open[0];
					case "close":
						open[0] = null;
						return null;
					case "getConnectionId":
						return url.toString();
					default:
						return null;
					}
				});
	}

	/** The domain folder, once user and password match its boot.properties. */
	public static File login(Object user, Object password) throws IOException {
		File domain = new File(System.getProperty("t3.domain.home", "."));
		Properties boot = load(new File(domain, "servers/AdminServer/security/boot.properties"));
		if (user == null || !user.equals(boot.getProperty("username"))
				|| !String.valueOf(password).equals(boot.getProperty("password"))) {
			throw new SecurityException("User: " + user + ", failed to be authenticated.");
		}
		return domain;
	}

	/** The elements of a tag in a config.xml, namespaces aside. */
	public static List<Element> elements(File config, String tag) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		NodeList nodes = f.newDocumentBuilder().parse(config).getElementsByTagNameNS("*", tag);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** The text of an element's first child element of a tag, or null. */
	public static String text(Element e, String tag) {
		for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (tag.equals(n.getLocalName())) {
				return n.getTextContent().trim();
			}
		}
		return null;
	}

	private static Element named(File config, String tag, String name) throws Exception {
		for (Element e : elements(config, tag)) {
			if (name.equals(text(e, "name"))) {
				return e;
			}
		}
		return null;
	}

	private static MBeanServerConnection edit(File config) {
		return (MBeanServerConnection) Proxy.newProxyInstance(ClientProvider.class.getClassLoader(),
				new Class<?>[] { MBeanServerConnection.class }, (proxy, method, args) -> {
					ObjectName name = (ObjectName) args[0];
					String type = String.valueOf(name.getKeyProperty("Type"));
					if (method.getName().equals("getAttribute") && type.endsWith("EditServiceMBean")
							&& "DomainConfiguration".equals(args[1])) {
						String domain = elements(config, "domain").isEmpty() ? null : text(elements(config, "domain").get(0), "name");
						return new ObjectName("com.bea:Name=" + domain + ",Type=Domain");
					}
					if (method.getName().equals("invoke") && type.equals("Domain") && "lookupAppDeployment".equals(args[1])) {
						String app = (String) ((Object[]) args[2])[0];
						return named(config, "app-deployment", app) == null ? null
								: new ObjectName("com.bea:Name=" + app + ",Type=AppDeployment");
					}
					Element app = type.equals("AppDeployment") ? named(config, "app-deployment", name.getKeyProperty("Name")) : null;
					if (method.getName().equals("getAttribute") && app != null && "Targets".equals(args[1])) {
						List<ObjectName> targets = new ArrayList<ObjectName>();
						for (String t : text(app, "target").split(",")) {
							targets.add(new ObjectName("com.bea:Name=" + t.trim() + ",Type="
									+ (named(config, "cluster", t.trim()) != null ? "Cluster" : "Server")));
						}
						return targets.toArray(new ObjectName[0]);
					}
					// The edit server answers only these three calls; any other, even on an MBean
					// that exists, throws InstanceNotFoundException, which JMX raises only for
					// unregistered names.
					throw new InstanceNotFoundException(name + " " + method.getName() + " " + args[1]);
				});
	}

	private static Properties load(File file) throws IOException {
		Properties p = new Properties();
		if (file.isFile()) {
			try (FileInputStream in = new FileInputStream(file)) {
				p.load(in);
			}
		}
		return p;
	}

	private static MBeanServerConnection connection(File store) {
		return (MBeanServerConnection) Proxy.newProxyInstance(ClientProvider.class.getClassLoader(),
				new Class<?>[] { MBeanServerConnection.class }, (proxy, method, args) -> {
					Properties p = load(store);
					Map<ObjectName, String> prefixes = new java.util.HashMap<ObjectName, String>();
					for (String key : p.stringPropertyNames()) {
						prefixes.put(new ObjectName(key.substring(0, key.lastIndexOf('|'))), key.substring(0, key.lastIndexOf('|') + 1));
					}
					Set<ObjectName> names = prefixes.keySet();
					switch (method.getName()) {
					case "queryNames":
						Set<ObjectName> found = new TreeSet<ObjectName>();
						for (ObjectName n : names) {
							// The query expression in args[1] is ignored here, unlike JMX
							// queryNames, which also filters the names by it; only the name
							// pattern applies.
							if (args[0] == null || ((ObjectName) args[0]).apply(n)) {
								found.add(n);
							}
						}
						return found;
					case "isRegistered":
						return names.contains(args[0]);
					case "getAttribute":
					case "setAttribute":
						if (!names.contains(args[0])) {
							throw new InstanceNotFoundException(String.valueOf(args[0]));
						}
						String key = prefixes.get(args[0]);
						if (method.getName().equals("getAttribute")) {
							// An attribute the file lacks gives null in this stub, where JMX
							// throws AttributeNotFoundException; values always come back as
							// strings.
							return p.getProperty(key + args[1]);
						}
						Attribute a = (Attribute) args[1];
						// Any value is stored as its text, so reading it back yields a String, not
						// the type that was set.
						p.setProperty(key + a.getName(), String.valueOf(a.getValue()));
						try (FileOutputStream out = new FileOutputStream(store)) {
							p.store(out, null);
						}
						return null;
					default:
						// Other MBeanServerConnection methods, such as getAttributes, invoke or
						// getMBeanInfo, are not served and throw UnsupportedOperationException.
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}

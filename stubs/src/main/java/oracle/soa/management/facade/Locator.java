/*
 * Stand-in for the workflow (SOA) server's composite locator: every provider URL is served by the
 * tables of the schema named by the system property soa.infra.schema (default soainfra) in the test
 * database (oim.db.hostport, database test), as for the workflow client stand-in: logins against
 * SOA_USERS, composites in COMPOSITE, their components in COMPONENT, task definitions in TASKDEF.
 * Deploying an archive (a jar whose composite.xml names the composite, its revision and its
 * components, a workflow component pointing at its .task file) registers all of these.
 */
package oracle.soa.management.facade;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.Context;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.util.ComponentFilter;

public class Locator {

	private boolean closed;

	Locator(Hashtable<String, String> jndiProperties) throws Exception {
		if (jndiProperties.get(Context.PROVIDER_URL) == null) {
			throw new IllegalArgumentException("No provider URL");
		}
		try (Connection c = connect();
				PreparedStatement ps = c.prepareStatement("SELECT NAME FROM SOA_USERS WHERE NAME=? AND PASSWORD=?")) {
			ps.setString(1, jndiProperties.get(Context.SECURITY_PRINCIPAL));
			ps.setString(2, jndiProperties.get(Context.SECURITY_CREDENTIALS));
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new SecurityException("Authentication failed for " + jndiProperties.get(Context.SECURITY_PRINCIPAL)
							+ " at " + jndiProperties.get(Context.PROVIDER_URL));
				}
			}
		}
	}

	private Connection connect() throws SQLException {
		if (closed) {
			throw new IllegalStateException("Locator closed");
		}
		return DriverManager.getConnection("jdbc:postgresql://" + System.getProperty("oim.db.hostport", "127.0.0.1:5432")
				+ "/test", System.getProperty("soa.infra.schema", "soainfra"), "");
	}

	/** The deployed composite of that DN, or null. */
	public Composite lookupComposite(String compositeDN) throws Exception {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement("SELECT DN FROM COMPOSITE WHERE DN=?")) {
			ps.setString(1, compositeDN);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? new Composite(CompositeDN.parse(rs.getString(1))) : null;
			}
		}
	}

	public List<Component> getComponents(ComponentFilter filter) throws Exception {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement("SELECT NAME, ENGINE_TYPE FROM COMPONENT "
				+ "WHERE (? IS NULL OR COMPOSITE_DN=?) AND (? IS NULL OR ENGINE_TYPE=?) ORDER BY COMPOSITE_DN, NAME")) {
			for (int i = 0; i < 2; i++) {
				ps.setString(i + 1, filter.getCompositeDN());
				ps.setString(i + 3, filter.getEngineType());
			}
			List<Component> components = new ArrayList<Component>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					components.add(new Component(rs.getString(1), rs.getString(2)));
				}
			}
			return components;
		}
	}

	/** Deploys a composite archive into the partition, replacing a deployed one of the same name and revision. */
	public CompositeDN deployComposite(String partition, File archive) throws Exception {
		try (ZipFile zip = new ZipFile(archive); Connection c = connect()) {
			Element composite = parse(zip, "composite.xml");
			String revision = composite.getAttribute("revision").isEmpty() ? "1.0" : composite.getAttribute("revision");
			CompositeDN dn = new CompositeDN(partition, composite.getAttribute("name"), revision);
			c.setAutoCommit(false);
			for (String table : new String[] { "TASKDEF WHERE ID LIKE ? || '/%'", "COMPONENT WHERE COMPOSITE_DN=?",
					"COMPOSITE WHERE DN=?" }) {
				execute(c, "DELETE FROM " + table, dn.getStringDN());
			}
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO COMPOSITE VALUES (?, ?, ?)")) {
				ps.setString(1, dn.getStringDN());
				ps.setBytes(2, Files.readAllBytes(archive.toPath()));
				ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
				ps.executeUpdate();
			}
			NodeList components = composite.getElementsByTagNameNS("*", "component");
			for (int i = 0; i < components.getLength(); i++) {
				Element component = (Element) components.item(i);
				String name = component.getAttribute("name");
				for (int j = 0; j < component.getChildNodes().getLength(); j++) {
					if (component.getChildNodes().item(j) instanceof Element
							&& component.getChildNodes().item(j).getLocalName().startsWith("implementation.")) {
						Element impl = (Element) component.getChildNodes().item(j);
						String engineType = impl.getLocalName().substring("implementation.".length());
						execute(c, "INSERT INTO COMPONENT VALUES (?, ?, ?)", dn.getStringDN(), name, engineType);
						if ("workflow".equals(engineType)) {
							execute(c, "INSERT INTO TASKDEF VALUES (?, ?)", dn.getStringDN() + "/" + name,
									parse(zip, impl.getAttribute("src")).getAttribute("targetNamespace"));
						}
					}
				}
			}
			c.commit();
			return dn;
		}
	}

	private static Element parse(ZipFile zip, String entryName) throws Exception {
		ZipEntry entry = zip.getEntry(entryName);
		if (entry == null) {
			throw new IllegalArgumentException(zip.getName() + " has no " + entryName);
		}
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(zip.getInputStream(entry).readAllBytes()));
		return doc.getDocumentElement();
	}

	private static void execute(Connection c, String sql, String... params) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	public void close() {
		closed = true;
	}
}

/*
 * Stand-in for the workflow (SOA) server's composite locator: every provider URL is served by the
 * tables of the schema named by the system property soa.infra.schema (default soainfra) in the test
 * database (oim.db.hostport, database test), as for the workflow client stand-in: logins against
 * SOA_USERS, composites in COMPOSITE, their components in COMPONENT, task definitions in TASKDEF.
 * Deploying an archive (a jar whose composite.xml names the composite, its revision and its
 * components, a workflow component pointing at its .task file) registers all of these; starting a
 * composite adds a human task (WFTASK) from its payload.
 */
package oracle.soa.management.facade;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.Context;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.bpel.services.workflow.client.RemoteWorkflowServiceClient;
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
		return RemoteWorkflowServiceClient.connect();
	}

	/** The deployed composite of that DN, or null; a DN without a revision names its latest deployed revision. */
	public Composite lookupComposite(String compositeDN) throws Exception {
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement("SELECT DN FROM COMPOSITE WHERE DN=? OR "
				+ "(strpos(?, '!') = 0 AND split_part(DN, '!', 1)=?) ORDER BY DEPLOYED_AT DESC NULLS LAST, DN DESC LIMIT 1")) {
			for (int i = 1; i <= 3; i++) {
				ps.setString(i, compositeDN);
			}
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

	/**
	 * Starts an instance of the composite (as lookupComposite names it): its first human task (workflow
	 * component) becomes a task assigned to the payload's reviewer, titled with its certificationName and
	 * holding the payload. Gives the task's identification key.
	 */
	public String startComposite(String compositeDN, String payload) throws Exception {
		Composite composite = lookupComposite(compositeDN);
		if (composite == null) {
			throw new IllegalArgumentException("No composite " + compositeDN);
		}
		ComponentFilter filter = new ComponentFilter();
		filter.setEngineType("workflow");
		filter.setCompositeDN(composite.getCompositeDN().getStringDN());
		if (getComponents(filter).isEmpty()) {
			throw new IllegalArgumentException(filter.getCompositeDN() + " has no human task");
		}
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(payload.getBytes(StandardCharsets.UTF_8)));
		String key = UUID.randomUUID().toString();
		try (Connection c = connect()) {
			execute(c, "INSERT INTO WFTASK (TASKID, TITLE, IDENTIFICATIONKEY, ASSIGNEE, STATE, COMPOSITE_DN, PAYLOAD) "
					+ "VALUES (?, ?, ?, ?, 'ASSIGNED', ?, ?)", UUID.randomUUID().toString(), text(doc, "certificationName"),
					key, text(doc, "reviewer"), filter.getCompositeDN(), payload);
		}
		return key;
	}

	private static String text(Document doc, String localName) {
		NodeList nodes = doc.getElementsByTagNameNS("*", localName);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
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

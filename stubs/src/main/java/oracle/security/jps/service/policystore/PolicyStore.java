/*
 * Stand-in for the security platform's policy store, on local files in the jazn-data format
 * (<jazn-data><policy-store><applications><application><name/><app-roles/><jazn-policy/>).
 * A file-based instance keeps its data in the file of its "location" property (relative to the
 * configuration folder); any other instance (such as a database store) in "<instance name>.xml"
 * of the working folder. System grants to code sources (<system-policy><grant>) are kept in the
 * file at once.
 */
package oracle.security.jps.service.policystore;

import java.io.File;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Principal;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.security.jps.v11_1.config.jaxb.PropertyType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PolicyStore {

	private final File file;
	private final Document doc;

	private PolicyStore(File file) throws Exception {
		this.file = file;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		if (file.isFile()) {
			doc = dbf.newDocumentBuilder().parse(file);
			strip(doc);
		} else {
			doc = dbf.newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement("jazn-data"));
		}
	}

	/** Opens the store of a policy-store service instance of the configuration in configDir. */
	public static PolicyStore open(File configDir, ServiceInstanceType instance) throws Exception {
		for (PropertyType p : instance.getProperty()) {
			if ("location".equals(p.getName())) {
				File f = new File(p.getValue());
				return new PolicyStore(f.isAbsolute() ? f : new File(configDir, p.getValue()));
			}
		}
		return new PolicyStore(new File(instance.getName() + ".xml"));
	}

	/** Opens the store kept in a jazn-data file. */
	public static PolicyStore open(File file) throws Exception {
		return new PolicyStore(file);
	}

	/** The permissions granted to the code source by the system policy. */
	public synchronized PermissionCollection getPermissions(CodeSource codeSource) throws PolicyStoreException {
		Permissions permissions = new Permissions();
		Element grant = systemGrant(codeSource, false);
		for (Element p : grant == null ? new Element[0] : children(grant, "permissions", "permission")) {
			try {
				permissions.add((Permission) Class.forName(text(p, "class")).getConstructor(String.class, String.class)
						.newInstance(text(p, "name"), text(p, "actions")));
			} catch (ReflectiveOperationException e) {
				throw new PolicyStoreException("permission " + text(p, "class") + ": " + e);
			}
		}
		return permissions;
	}

	/** Grants the permissions to the code source (principals are not modelled) and saves the file. */
	public synchronized void grant(Principal[] principals, CodeSource codeSource, Permission[] permissions)
			throws PolicyStoreException {
		Element list = child(systemGrant(codeSource, true), "permissions");
		for (Permission permission : permissions) {
			for (Element p : children(list, "permission")) {
				if (permission.getClass().getName().equals(text(p, "class")) && permission.getName().equals(text(p, "name"))
						&& permission.getActions().equals(text(p, "actions"))) {
					throw new PolicyObjectAlreadyExistsException(permission.toString());
				}
			}
			Element p = (Element) list.appendChild(doc.createElement("permission"));
			p.appendChild(doc.createElement("class")).setTextContent(permission.getClass().getName());
			p.appendChild(doc.createElement("name")).setTextContent(permission.getName());
			p.appendChild(doc.createElement("actions")).setTextContent(permission.getActions());
		}
		try {
			save();
		} catch (Exception e) {
			throw new PolicyStoreException("saving " + file + ": " + e);
		}
	}

	private Element systemGrant(CodeSource codeSource, boolean create) {
		String url = String.valueOf(codeSource.getLocation());
		for (Element grant : children(doc.getDocumentElement(), "system-policy", "grant")) {
			if (url.equals(text(grant, "grantee", "codesource", "url"))) {
				return grant;
			}
		}
		if (!create) {
			return null;
		}
		Element grant = (Element) child(doc.getDocumentElement(), "system-policy").appendChild(doc.createElement("grant"));
		child(child(grant, "grantee"), "codesource").appendChild(doc.createElement("url")).setTextContent(url);
		return grant;
	}

	/**
	 * Adds the applications, application roles, role members and grants of src that this store
	 * does not hold yet.
	 */
	public void merge(PolicyStore src) {
		Element apps = child(child(doc.getDocumentElement(), "policy-store"), "applications");
		for (Element app : children(src.doc.getDocumentElement(), "policy-store", "applications", "application")) {
			String name = text(app, "name");
			Element mine = null;
			for (Element a : children(apps, "application")) {
				if (name.equals(text(a, "name"))) {
					mine = a;
				}
			}
			if (mine == null) {
				mine = (Element) apps.appendChild(doc.createElement("application"));
				mine.appendChild(doc.createElement("name")).setTextContent(name);
			}
			for (Element role : children(app, "app-roles", "app-role")) {
				Element roles = child(mine, "app-roles");
				Element myRole = null;
				for (Element r : children(roles, "app-role")) {
					if (text(role, "name").equals(text(r, "name"))) {
						myRole = r;
					}
				}
				if (myRole == null) {
					roles.appendChild(doc.importNode(role, true));
				} else {
					addMissing(child(myRole, "members"), children(role, "members", "member"));
				}
			}
			addMissing(child(mine, "jazn-policy"), children(app, "jazn-policy", "grant"));
		}
	}

	public void save() throws Exception {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(doc), new StreamResult(file));
	}

	private void addMissing(Element parent, Element[] items) {
		for (Element item : items) {
			boolean found = false;
			for (Node n = parent.getFirstChild(); n != null && !found; n = n.getNextSibling()) {
				found = n.isEqualNode(item);
			}
			if (!found) {
				parent.appendChild(doc.importNode(item, true));
			}
		}
	}

	/** Drops whitespace-only text, so that equal items compare equal. */
	private static void strip(Node n) {
		for (Node c = n.getFirstChild(); c != null;) {
			Node next = c.getNextSibling();
			if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty()) {
				n.removeChild(c);
			} else {
				strip(c);
			}
			c = next;
		}
	}

	/** The first child element of that name, created when absent. */
	private Element child(Element parent, String name) {
		Element[] found = children(parent, name);
		return found.length > 0 ? found[0] : (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
	}

	private static Element[] children(Element parent, String... path) {
		java.util.List<Element> level = java.util.Collections.singletonList(parent);
		for (String name : path) {
			java.util.List<Element> next = new java.util.ArrayList<Element>();
			for (Element e : level) {
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
						next.add((Element) n);
					}
				}
			}
			level = next;
		}
		return level.toArray(new Element[0]);
	}

	private static String text(Element e, String... path) {
		Element[] found = children(e, path);
		return found.length > 0 ? found[0].getTextContent().trim() : "";
	}
}

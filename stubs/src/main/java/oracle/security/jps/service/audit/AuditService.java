// Stand-in for the security platform's audit service, in memory: per component its registered
// event definitions (category/event) and its filter level ("None" until an audit policy sets one);
// events are appended to the file of -Djps.audit.file (default audit-events.log in the working
// folder), one line each.
package oracle.security.jps.service.audit;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.security.jps.service.audit.management.AuditAdminService;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AuditService {

	private final Map<String, Set<String>> definitions = new ConcurrentHashMap<>();
	private final AuditAdminService adminService = new AuditAdminService();

	public Auditor getAuditor(String component) throws AuditException {
		return new Auditor(this, component);
	}

	public void register(AuditRegistration registration) throws AuditException {
		Set<String> events = new HashSet<>();
		try {
			NodeList categories = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(registration.getEventDefinitions()).getElementsByTagName("Category");
			for (int i = 0; i < categories.getLength(); i++) {
				Element category = (Element) categories.item(i);
				NodeList list = category.getElementsByTagName("Event");
				for (int j = 0; j < list.getLength(); j++) {
					events.add(category.getAttribute("name") + "/" + ((Element) list.item(j)).getAttribute("name"));
				}
			}
		} catch (Exception e) {
			throw new AuditException("event definitions of " + registration.getCompType() + ": " + e);
		}
		definitions.put(registration.getCompType(), events);
	}

	public AuditAdminService getAdminService() {
		return adminService;
	}

	/**
	 * Any filter level other than "None" enables every event the component has defined, because
	 * this stub applies no per-level choice of events. In the security platform, lower levels such
	 * as Low audit only some of the events.
	 */
	boolean isEnabled(String component, String event) {
		Set<String> events = definitions.get(component);
		return events != null && (event == null || events.contains(event))
				&& !"None".equals(adminService.getAuditPolicy(component).getFilterLevel());
	}

	synchronized void append(String line) throws AuditException {
		try {
			Files.writeString(Path.of(System.getProperty("jps.audit.file", "audit-events.log")), line + "\n",
					StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new AuditException("audit file: " + e);
		}
	}
}

// Stand-in for the security platform's auditor of one component: events are enabled when the
// component is registered, defines the event and its filter level is not "None"; each logged event
// is appended as a line "component=<name>\t<event>" to the audit service's file.
package oracle.security.jps.service.audit;

import java.util.Map;

public class Auditor {

	private final AuditService service;
	private final String component;

	Auditor(AuditService service, String component) {
		this.service = service;
		this.component = component;
	}

	public boolean isEnabled() {
		return service.isEnabled(component, null);
	}

	public boolean isEnabled(String category, String type, boolean status, Map properties) {
		return service.isEnabled(component, category + "/" + type);
	}

	public void log(AuditEvent event) throws AuditException {
		service.append("component=" + component + "\t" + event);
	}
}

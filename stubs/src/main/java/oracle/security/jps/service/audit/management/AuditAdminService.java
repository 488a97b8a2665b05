// Stand-in for the security platform's audit administration: the audit policy per component, in
// memory ("None" for a component without one).
package oracle.security.jps.service.audit.management;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.security.jps.JpsException;

public class AuditAdminService {

	private final Map<String, AuditPolicy> policies = new ConcurrentHashMap<>();

	public void setAuditPolicy(String component, AuditPolicy policy) throws JpsException {
		policies.put(component, policy);
	}

	public AuditPolicy getAuditPolicy(String component) {
		return policies.getOrDefault(component, new AuditPolicy("None", null, null));
	}
}

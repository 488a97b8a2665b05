// Stand-in for the security platform's context: its services are the audit service and the
// policy store (system grants in the jazn-data file of -Djps.policystore.file, default
// system-jazn-data.xml in the working folder), one of each for the JVM.
package oracle.security.jps;

import java.io.File;

import oracle.security.jps.service.audit.AuditService;
import oracle.security.jps.service.policystore.PolicyStore;

public class JpsContext {

	static final JpsContext DEFAULT = new JpsContext();

	private final AuditService auditService = new AuditService();
	private PolicyStore policyStore;

	public synchronized Object getServiceInstance(Class<?> service) throws JpsException {
		if (service == AuditService.class) {
			return auditService;
		}
		if (service == PolicyStore.class) {
			if (policyStore == null) {
				try {
					policyStore = PolicyStore.open(new File(System.getProperty("jps.policystore.file", "system-jazn-data.xml")));
				} catch (Exception e) {
					throw new JpsException("policy store: " + e);
				}
			}
			return policyStore;
		}
		throw new JpsException("no service " + service.getName());
	}
}

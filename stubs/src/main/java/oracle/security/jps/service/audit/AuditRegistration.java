// Stand-in for the security platform's audit registration: a component and its event
// definitions, <Events><Category name="…"><Event name="…"/>…</Category>…</Events>.
package oracle.security.jps.service.audit;

import java.io.InputStream;

public interface AuditRegistration {

	String getCompType();

	InputStream getEventDefinitions();
}

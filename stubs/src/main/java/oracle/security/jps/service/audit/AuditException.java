// Stand-in for the security platform's audit exception.
package oracle.security.jps.service.audit;

import oracle.security.jps.JpsException;

public class AuditException extends JpsException {

	public AuditException(String message) {
		super(message);
	}
}

// Stand-in for the security platform's policy store exception.
package oracle.security.jps.service.policystore;

import oracle.security.jps.JpsException;

public class PolicyStoreException extends JpsException {

	public PolicyStoreException(String message) {
		super(message);
	}
}

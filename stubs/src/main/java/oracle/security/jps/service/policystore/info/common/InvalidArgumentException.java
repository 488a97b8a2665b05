// Stand-in for the security platform's exception for an invalid policy store argument.
package oracle.security.jps.service.policystore.info.common;

import oracle.security.jps.JpsException;

public class InvalidArgumentException extends JpsException {

	public InvalidArgumentException(String message) {
		super(message);
	}
}

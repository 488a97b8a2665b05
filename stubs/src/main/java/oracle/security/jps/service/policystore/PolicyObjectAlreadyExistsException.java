// Stand-in for the security platform's exception for a policy (grant) that is already stored.
package oracle.security.jps.service.policystore;

public class PolicyObjectAlreadyExistsException extends PolicyStoreException {

	public PolicyObjectAlreadyExistsException(String message) {
		super(message);
	}
}

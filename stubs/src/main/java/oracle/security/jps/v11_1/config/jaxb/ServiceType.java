/*
 * Stand-in for the security platform's jps-config.xml model (JAXB). Unmodelled elements and attributes
 * are kept and written back.
 */
package oracle.security.jps.v11_1.config.jaxb;

/** The service types of a provider; UNKNOWN stands for any other value in the file. */
public enum ServiceType {
	IDENTITY_STORE, POLICY_STORE, CREDENTIAL_STORE, KEY_STORE, AUDIT, LOGIN, UNKNOWN
}

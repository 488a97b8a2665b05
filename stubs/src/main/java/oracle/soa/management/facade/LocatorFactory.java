/*
 * Stand-in for the workflow (SOA) server's composite management API; see facade/Locator.
 */
package oracle.soa.management.facade;

import java.util.Hashtable;

public class LocatorFactory {

	/** A locator on the server at the JNDI properties' provider URL, logged in with their credentials. */
	public static Locator createLocator(Hashtable<String, String> jndiProperties) throws Exception {
		return new Locator(jndiProperties);
	}
}

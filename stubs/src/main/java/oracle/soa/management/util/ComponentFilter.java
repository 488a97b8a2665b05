/*
 * Stand-in for the workflow (SOA) server's composite management API; see facade/Locator.
 */
package oracle.soa.management.util;

/** Which components to find: those of a composite and of an engine type; null means any. */
public class ComponentFilter {

	private String engineType;
	private String compositeDN;

	public String getEngineType() {
		return engineType;
	}

	public void setEngineType(String engineType) {
		this.engineType = engineType;
	}

	public String getCompositeDN() {
		return compositeDN;
	}

	public void setCompositeDN(String compositeDN) {
		this.compositeDN = compositeDN;
	}
}

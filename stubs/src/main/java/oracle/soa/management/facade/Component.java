/*
 * Stand-in for the workflow (SOA) server's composite management API; see facade/Locator.
 */
package oracle.soa.management.facade;

public class Component {

	private final String name;
	private final String engineType;

	Component(String name, String engineType) {
		this.name = name;
		this.engineType = engineType;
	}

	public String getName() {
		return name;
	}

	public String getEngineType() {
		return engineType;
	}
}

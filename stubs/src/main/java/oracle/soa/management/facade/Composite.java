/*
 * Stand-in for the workflow (SOA) server's composite management API; see facade/Locator.
 */
package oracle.soa.management.facade;

import oracle.soa.management.CompositeDN;

public class Composite {

	private final CompositeDN compositeDN;

	Composite(CompositeDN compositeDN) {
		this.compositeDN = compositeDN;
	}

	public CompositeDN getCompositeDN() {
		return compositeDN;
	}

	public String getPartition() {
		return compositeDN.getPartition();
	}
}

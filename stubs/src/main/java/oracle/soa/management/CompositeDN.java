/*
 * Stand-in for the workflow (SOA) server's composite management API; see facade/Locator.
 */
package oracle.soa.management;

/** A composite's distinguished name: partition/name!revision. */
public class CompositeDN {

	private final String partition;
	private final String compositeName;
	private final String revision;

	public CompositeDN(String partition, String compositeName, String revision) {
		this.partition = partition;
		this.compositeName = compositeName;
		this.revision = revision;
	}

	/** Parses partition/name!revision; null when the string is not of that form. */
	public static CompositeDN parse(String dn) {
		int slash = dn.indexOf('/');
		int bang = dn.lastIndexOf('!');
		return slash < 1 || bang < slash + 2 || bang == dn.length() - 1 ? null
				: new CompositeDN(dn.substring(0, slash), dn.substring(slash + 1, bang), dn.substring(bang + 1));
	}

	public String getStringDN() {
		return partition + "/" + compositeName + "!" + revision;
	}

	public String getPartition() {
		return partition;
	}

	public String getCompositeName() {
		return compositeName;
	}

	public String getRevision() {
		return revision;
	}
}

// Stand-in for the security platform's audit policy of a component: its filter level ("None",
// "Low", "Medium", "All"); the users always audited and the custom events enabled that a caller
// gives are not used here.
package oracle.security.jps.service.audit.management;

public class AuditPolicy {

	private final String filterLevel;

	public AuditPolicy(String filterLevel, String specialUsers, String customEvents) {
		this.filterLevel = filterLevel;
	}

	public String getFilterLevel() {
		return filterLevel;
	}
}

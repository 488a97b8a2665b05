// Stand-in for the security platform's audit policy of a component: its filter level ("None",
// "Low", "Medium", "All"), the users always audited and the custom events enabled.
package oracle.security.jps.service.audit.management;

public class AuditPolicy {

	private final String filterLevel;
	private final String specialUsers;
	private final String customEvents;

	public AuditPolicy(String filterLevel, String specialUsers, String customEvents) {
		this.filterLevel = filterLevel;
		this.specialUsers = specialUsers;
		this.customEvents = customEvents;
	}

	public String getFilterLevel() {
		return filterLevel;
	}
}

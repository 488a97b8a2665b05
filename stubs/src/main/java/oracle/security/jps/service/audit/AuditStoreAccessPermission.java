// Stand-in for the security platform's permission to use a component's audit store: a name (the
// component, or "*") and comma-separated actions (read, create, upgrade, modify).
package oracle.security.jps.service.audit;

import java.security.Permission;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class AuditStoreAccessPermission extends Permission {

	private final Set<String> actions;

	public AuditStoreAccessPermission(String name, String actions) {
		super(name);
		this.actions = new TreeSet<>(Arrays.asList(actions.trim().split("\\s*,\\s*")));
	}

	@Override
	public boolean implies(Permission permission) {
		return permission instanceof AuditStoreAccessPermission
				&& ("*".equals(getName()) || getName().equals(permission.getName()))
				&& actions.containsAll(((AuditStoreAccessPermission) permission).actions);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AuditStoreAccessPermission && getName().equals(((Permission) o).getName())
				&& actions.equals(((AuditStoreAccessPermission) o).actions);
	}

	@Override
	public int hashCode() {
		return getName().hashCode();
	}

	@Override
	public String getActions() {
		return String.join(",", actions);
	}
}

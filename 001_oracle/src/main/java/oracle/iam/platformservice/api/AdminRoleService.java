package oracle.iam.platformservice.api;

import java.util.List;
import java.util.Map;

import oracle.iam.platform.annotations.Service;
import oracle.iam.platform.authopss.vo.AdminRole;
import oracle.iam.platform.authopss.vo.AdminRoleMembership;

/**
 * Service interface for admin role service.
 */
@Service
public interface AdminRoleService {

	/**
	 * Gives the list of all roles
	 * 
	 * @return list of admin roles (both global and scoped)
	 */
	List<AdminRole> getAdminRoles();

	/**
	 * Gives list of scoped admin roles
	 * 
	 * @return list of scoped roles
	 */
	List<AdminRole> getScopedAdminRoles();

	/**
	 * Gives list of global admin roles
	 * 
	 * @return list of non-scoped roles
	 */
	List<AdminRole> getGlobalAdminRoles();

	/**
	 * Gives an admin role
	 * 
	 * @param roleName
	 *            name of the admin role to be returned
	 * @return definition of the admin role
	 */
	AdminRole getAdminRole(String roleName);
	
	/**
	 * Looks a role up by its ID, whereas getAdminRole looks it up by name.
	 */
	AdminRole getAdminRoleForID(String roleId);

	/**
	 * This operation adds the {@code adminRoleMembership}
	 * 
	 * @param adminRoleMembership
	 *            association between role and entity
	 * @return adminRoleMembership successfully added
	 */
	AdminRoleMembership addAdminRoleMembership(AdminRoleMembership adminRoleMembership);

	/**
	 * This operation removes the {@code adminRoleMembership}
	 * 
	 * @param adminRoleAssoc
	 *            association between role and entity
	 * @return {@code true} if role membership removed successfully else returns
	 *         {@code false}
	 */
	boolean removeAdminRoleMembership(AdminRoleMembership adminRoleAssoc);

	/**
	 * Overload that takes several role names. The next method takes a single role name.
	 */
	List<AdminRoleMembership> listUsersMembership(List<String> rolesList, String searchKey, String orderBy,
			boolean sortAsc, Map<String, Object> params);

	List<AdminRoleMembership> listUsersMembership(String roleName, String searchKey, String orderBy, boolean sortAsc, Map<String, Object> params);

	List<AdminRoleMembership> listMembershipsInScope(String entityId, String entitytype, boolean scoped, Map<String, Object> params);

	boolean updateRoleMemberships(AdminRoleMembership membership);

	List<AdminRole> getAdminRolesForUser(String entityId, Map<String, Object> params);

	List<AdminRoleMembership> listMembershipsForUserByRoleName(String entityId, List<String> rolesList);

	/**
	 * Overload of the no-argument getAdminRoles that takes an entity ID.
	 */
	List<AdminRole> getAdminRoles(String entityId);
}

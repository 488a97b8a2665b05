/*
 * Declares the service contract for roles. It covers creating, modifying and deleting roles,
 * granting and revoking them for users, and linking roles as parent and child. It also covers
 * reading memberships and reading, setting or previewing a SearchRule for dynamic user membership.
 * Most operations come in two forms: one takes role or user keys as Strings, the other takes an
 * attribute name and value, and every attribute-keyed form declares SearchKeyNotUniqueException.
 * Many mutators have a ...Request twin that returns a String where the other returns a
 * RoleManagerResult, and several twins are marked deprecated.
 */
package oracle.iam.identity.rolemgmt.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.iam.identity.exception.NoSuchRoleException;
import oracle.iam.identity.exception.NoSuchRoleGrantException;
import oracle.iam.identity.exception.NoSuchRoleRelationshipException;
import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.exception.RoleAlreadyExistsException;
import oracle.iam.identity.exception.RoleCreateException;
import oracle.iam.identity.exception.RoleDeleteException;
import oracle.iam.identity.exception.RoleGrantException;
import oracle.iam.identity.exception.RoleGrantLookupException;
import oracle.iam.identity.exception.RoleGrantRevokeException;
import oracle.iam.identity.exception.RoleGrantUpdateException;
import oracle.iam.identity.exception.RoleLookupException;
import oracle.iam.identity.exception.RoleMemberException;
import oracle.iam.identity.exception.RoleModifyException;
import oracle.iam.identity.exception.RoleRelationshipException;
import oracle.iam.identity.exception.RoleRelationshipLookupException;
import oracle.iam.identity.exception.RoleRelationshipRemoveException;
import oracle.iam.identity.exception.RoleRelationshipUpdateException;
import oracle.iam.identity.exception.RoleSearchException;
import oracle.iam.identity.exception.SearchKeyNotUniqueException;
import oracle.iam.identity.exception.UserLookupException;
import oracle.iam.identity.exception.UserMembershipException;
import oracle.iam.identity.exception.UserSearchException;
import oracle.iam.identity.exception.ValidationFailedException;
import oracle.iam.identity.rolemgmt.vo.Role;
import oracle.iam.identity.rolemgmt.vo.RoleGrant;
import oracle.iam.identity.rolemgmt.vo.RoleManagerResult;
import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.identity.vo.Relationship;
import oracle.iam.platform.annotations.Service;
import oracle.iam.platform.authz.exception.AccessDeniedException;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;
import oracle.iam.platform.entitymgr.vo.SearchRule;

/**
 * Every method declares AccessDeniedException except updateEntityDefinition. Many overloads differ
 * only in parameter types, so the method a call reaches depends on Java overload resolution:
 * strict matching is tried before boxing, and a null literal fits any reference parameter but no
 * boolean. The comments below trace the calls that bind in surprising ways.
 */
@Service
public interface RoleManager {
  /**
   * Declares RoleAlreadyExistsException and not NoSuchRoleException; it takes no key of an
   * existing role, only the Role value.
   */
  public RoleManagerResult create(Role role) throws ValidationFailedException, AccessDeniedException, RoleAlreadyExistsException, RoleCreateException;

  /**
   * create(Role) takes the same Role without a deprecation mark. It returns a RoleManagerResult
   * where this method returns a String.
   */
  @Deprecated
  public String createRequest(Role role) throws ValidationFailedException, AccessDeniedException, RoleAlreadyExistsException, RoleCreateException;

  /**
   * With no separate key parameter, the role being changed can only be named through the Role
   * argument; the other modify overloads take the target separately.
   */
  public RoleManagerResult modify(Role role) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException;

  /**
   * Deprecated String-returning twin of modify(Role), with the same declared exceptions.
   */
  @Deprecated
  public String modifyRequest(Role role) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException;

  /**
   * This attribute-keyed modify declares RoleLookupException, and the matching modifyRequest(String, Object, Role)
   * does not. Switching between them changes the exceptions a caller must handle.
   */
  public RoleManagerResult modify(String attributeName, Object attributeValue, Role role) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException, SearchKeyNotUniqueException, RoleLookupException;

  /**
   * Deprecated; the non-deprecated counterpart is modify(String, Object, Role), which returns a
   * RoleManagerResult.
   */
  @Deprecated
  public String modifyRequest(String attributeName, Object attributeValue, Role role) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException, SearchKeyNotUniqueException;

  /**
   * delete("name", true) binds to delete(String, boolean), not here, because that overload
   * matches without boxing. That call deletes the role whose key is "name" with force. It does not
   * look up a role whose attribute "name" equals true. Only a Boolean object, or an argument typed
   * as Object, reaches this attribute-keyed overload.
   */
  public RoleManagerResult delete(String attributeName, Object attributeValue) throws SearchKeyNotUniqueException, ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException, RoleLookupException;

  /**
   * No other three-argument delete exists, so delete("name", value, true) always lands here,
   * whatever the static type of value.
   */
  public RoleManagerResult delete(String attributeName, Object attributeValue, boolean force) throws SearchKeyNotUniqueException, ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException, RoleLookupException;

  /**
   * deleteRequest("name", true) binds to the (String, boolean) form for the same reason as
   * delete.
   */
  @Deprecated
  public String deleteRequest(String attributeName, Object attributeValue) throws SearchKeyNotUniqueException, ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  /**
   * Unlike deleteRequest(String, Object), this form carries no deprecation mark. Like it, and
   * unlike delete(String, Object, boolean), it does not declare RoleLookupException.
   */
  public String deleteRequest(String attributeName, Object attributeValue, boolean force) throws SearchKeyNotUniqueException, ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  /**
   * modify(null, role) compiles and binds here, because this is the only two-argument modify. The
   * null then stands for the Set of role keys.
   */
  public RoleManagerResult modify(Set<String> roleKeys, Role role) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException;

  /**
   * Deprecated String-returning twin of modify(Set<String>, Role).
   */
  @Deprecated
  public String modifyRequest(Set<String> roleKeys, Role role) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException;

  /**
   * delete(null) does not compile, because the null literal fits both delete(String) and
   * delete(Set<String>) and neither is more specific. delete(null, true) is ambiguous in the same
   * way between delete(String, boolean) and delete(Set<String>, boolean). Cast the argument to pick one;
   * deleteRequest(String) and deleteRequest(Set<String>) behave the same.
   */
  public RoleManagerResult delete(String roleKey) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  /**
   * Declares the same four exceptions as delete(String), so adding the force flag changes no catch
   * block.
   */
  public RoleManagerResult delete(String roleKey, boolean force) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  @Deprecated
  public String deleteRequest(String roleKey) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  /**
   * Deprecated, while deleteRequest(Set<String>, boolean) is not. A caller moving from one key to
   * a Set of keys thus moves from a deprecated form to one without the mark.
   */
  @Deprecated
  public String deleteRequest(String roleKey, boolean force) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  /**
   * Declares the same exceptions as the single-key delete(String), so gathering keys into a Set
   * leaves a caller's handling unchanged.
   */
  public RoleManagerResult delete(Set<String> roleKeys) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  public RoleManagerResult delete(Set<String> roleKeys, boolean force) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  @Deprecated
  public String deleteRequest(Set<String> roleKeys) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  public String deleteRequest(Set<String> roleKeys, boolean force) throws ValidationFailedException, AccessDeniedException, RoleDeleteException, NoSuchRoleException;

  /**
   * Every two-argument getDetails call binds here. If a caller passes an attribute name and a
   * Set<String> value, getDetails("attr", values) compiles against this form, reading "attr" as a
   * role key and values as the attributes to return.
   */
  public Role getDetails(String roleKey, Set<String> returnAttributes) throws AccessDeniedException, NoSuchRoleException, RoleLookupException;

  /**
   * Returns a List of Role and declares RoleSearchException. Unlike getDetails, it declares no
   * NoSuchRoleException.
   */
  public List<Role> search(SearchCriteria criteria, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, RoleSearchException;

  /**
   * Adds SearchKeyNotUniqueException to the exceptions of the key-based getDetails(String,
   * Set<String>).
   */
  public Role getDetails(String attributeName, Object attributeValue, Set<String> returnAttributes) throws SearchKeyNotUniqueException, AccessDeniedException, NoSuchRoleException, RoleLookupException;

  /**
   * This method takes one role key first and a Set of user keys second. grantRoles(String, Set<String>) takes
   * one user key and a Set of role keys. All keys are Strings, so calling the wrong one compiles:
   * grantRoles("r1", Set.of("u1")) treats "r1" as a user key and "u1" as a role key.
   */
  public RoleManagerResult grantRole(String roleKey, Set<String> userKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * Role key first, then user keys, in the same order as grantRole(String, Set<String>).
   * grantRolesRequest(String, Set<String>) takes the user key first.
   */
  public String grantRoleRequest(String roleKey, Set<String> userKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * grantRole(key, users, null) resolves to the Map overload grantRole(String, Set<String>, Map), because a boolean parameter
   * cannot take null. This deprecated form is reached only with a boolean or Boolean third
   * argument.
   */
  @Deprecated
  public RoleManagerResult grantRole(String roleKey, Set<String> userKeys, boolean option) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * Role key first, user keys second. revokeRoleGrants(String, Set<String>) reverses that order,
   * so revokeRoleGrants("r1", Set.of("u1")) compiles and reads "r1" as a user key.
   */
  public RoleManagerResult revokeRoleGrant(String roleKey, Set<String> userKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException;

  public String revokeRoleGrantRequest(String roleKey, Set<String> userKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException;

  /**
   * revokeRoleGrant(key, users, true) binds here. No three-argument Map overload exists for
   * revoke, so revokeRoleGrant(key, users, null) does not compile: null cannot fill the boolean.
   */
  @Deprecated
  public RoleManagerResult revokeRoleGrant(String roleKey, Set<String> userKeys, boolean option) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException;

  /**
   * Role key comes before user key, the order also used by isRoleGranted, updateRoleGrant and the
   * pending-grant methods.
   */
  public Relationship getRoleGrantDetails(String roleKey, String userKey, Set<String> returnAttributes) throws AccessDeniedException, NoSuchRoleGrantException, RoleGrantLookupException;

  /**
   * Declares the same exceptions as grantRole(String, Set<String>). Swapping the two therefore
   * changes no catch block, and the compiler gives no hint.
   */
  public RoleManagerResult grantRoles(String userKey, Set<String> roleKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  public String grantRolesRequest(String userKey, Set<String> roleKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * User key first, then role keys, the reverse of revokeRoleGrant(String, Set<String>).
   */
  public RoleManagerResult revokeRoleGrants(String userKey, Set<String> roleKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException;

  public String revokeRoleGrantsRequest(String userKey, Set<String> roleKeys) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException;

  /**
   * Declares NoSuchRoleGrantException, which the key-based grantRole and revokeRoleGrant forms do
   * not.
   */
  public RoleManagerResult updateRoleGrant(String roleKey, String userKey, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantUpdateException, NoSuchRoleGrantException;

  public List<User> getRoleMembers(String roleKey, boolean direct) throws AccessDeniedException, RoleMemberException;

  public List<User> getDynamicRoleMembers(String roleKey) throws AccessDeniedException, RoleMemberException;

  public List<User> getDynamicRoleMembers(String roleKey, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, RoleMemberException;

  /**
   * The direct flag comes last here and in getUserMemberships. getUserRoleGrants places it between
   * configParams and the attribute Sets.
   */
  public List<User> getRoleMembers(String roleKey, SearchCriteria criteria, Set<String> returnAttributes, Map<String, Object> configParams, boolean direct) throws AccessDeniedException, RoleMemberException;

  /**
   * Takes no direct flag; the method name alone selects indirect members.
   */
  public List<User> getRoleIndirectMembers(String roleKey, SearchCriteria criteria, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, RoleMemberException;

  public List<User> getUnassignedRoleMembers(String roleKey) throws AccessDeniedException, RoleMemberException;

  public List<User> getUnassignedRoleMembers(String roleKey, SearchCriteria criteria, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, RoleMemberException;

  /**
   * Returns a primitive boolean, so a caller never gets null. Failures arrive as
   * UserMembershipException.
   */
  public boolean isRoleGranted(String roleKey, String userKey, boolean direct) throws AccessDeniedException, UserMembershipException;

  public boolean isRoleDynamicallyGranted(String roleKey, String userKey) throws AccessDeniedException, UserMembershipException;

  public List<Role> getUserMemberships(String userKey, boolean direct) throws AccessDeniedException, UserMembershipException;

  public List<Role> getUserMemberships(String userKey, SearchCriteria criteria, Set<String> returnAttributes, Map<String, Object> configParams, boolean direct) throws AccessDeniedException, UserMembershipException;

  /**
   * The three trailing Set<String> parameters are role, user and grant attributes, in that order.
   * All share one type, so swapping them compiles. This is the only membership query that declares
   * NoSuchUserException and UserLookupException.
   */
  public List<RoleGrant> getUserRoleGrants(String userKey, SearchCriteria criteria, Map<String, Object> configParams, boolean direct, Set<String> roleAttributes, Set<String> userAttributes, Set<String> grantAttributes) throws AccessDeniedException, UserMembershipException, NoSuchRoleGrantException, RoleGrantLookupException, NoSuchUserException, UserLookupException;

  public List<Role> getUnassignedUserMemberships(String userKey, SearchCriteria criteria, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, UserMembershipException;

  /**
   * The parent key comes first and the child key second. Both are Strings, so swapped arguments
   * compile and name the relationship the other way round. The attribute-keyed addRoleRelationship(String, Object, String, Object) keeps
   * the same parent-then-child order.
   */
  public RoleManagerResult addRoleRelationship(String parentRoleKey, String childRoleKey) throws ValidationFailedException, AccessDeniedException, RoleRelationshipException;

  /**
   * Parent key first, child key second, as in addRoleRelationship(String, String). A swap compiles
   * and names the reversed link.
   */
  public RoleManagerResult removeRoleRelationship(String parentRoleKey, String childRoleKey) throws ValidationFailedException, AccessDeniedException, RoleRelationshipRemoveException;

  /**
   * Parent then child. Declares NoSuchRoleRelationshipException for a pair with no link.
   */
  public Relationship getRoleRelationshipDetails(String parentRoleKey, String childRoleKey, Set<String> returnAttributes) throws AccessDeniedException, NoSuchRoleRelationshipException, RoleRelationshipLookupException;

  public RoleManagerResult updateRoleRelationship(String parentRoleKey, String childRoleKey, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleRelationshipUpdateException, NoSuchRoleRelationshipException;

  /**
   * The direct flag narrows the result to immediate children. getDirectRoleChildren takes no flag.
   */
  public List<Role> getRoleChildren(String roleKey, boolean direct) throws AccessDeniedException, RoleMemberException;

  public List<Role> getDirectRoleChildren(String roleKey, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, RoleMemberException;

  /**
   * Parent key first. Swapping the keys compiles and asks the reverse question.
   */
  public boolean isRoleParent(String parentRoleKey, String childRoleKey, boolean direct) throws AccessDeniedException, RoleMemberException;

  public List<Role> getRoleParents(String roleKey, boolean direct) throws AccessDeniedException, RoleMemberException;

  /**
   * Takes no direct flag, unlike getRoleParents(String, boolean), and adds attribute and config
   * parameters.
   */
  public List<Role> getDirectRoleParents(String roleKey, Set<String> returnAttributes, Map<String, Object> configParams) throws AccessDeniedException, RoleMemberException;

  /**
   * Takes nothing, returns nothing and declares no checked exception. It is the only method here
   * without AccessDeniedException, so failures reach a caller only as unchecked exceptions.
   */
  public void updateEntityDefinition();

  /**
   * This attribute-keyed grant adds SearchKeyNotUniqueException, NoSuchRoleException and
   * NoSuchUserException. The key-based grantRole(String, Set<String>) declares none of them.
   */
  public RoleManagerResult grantRole(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue) throws ValidationFailedException, AccessDeniedException, RoleGrantException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  public String grantRoleRequest(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue) throws ValidationFailedException, AccessDeniedException, RoleGrantException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  /**
   * Adds SearchKeyNotUniqueException, NoSuchRoleException and NoSuchUserException to those of the
   * key-based getRoleGrantDetails.
   */
  public Relationship getRoleGrantDetails(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue, Set<String> returnAttributes) throws AccessDeniedException, NoSuchRoleGrantException, RoleGrantLookupException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  public RoleManagerResult updateRoleGrant(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantUpdateException, NoSuchRoleGrantException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  public RoleManagerResult revokeRoleGrant(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  public String revokeRoleGrantRequest(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue) throws ValidationFailedException, AccessDeniedException, RoleGrantRevokeException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  /**
   * Both ends are roles, so the attribute-keyed relationship forms declare NoSuchRoleException but
   * never NoSuchUserException.
   */
  public Relationship getRoleRelationshipDetails(String parentAttributeName, Object parentAttributeValue, String childAttributeName, Object childAttributeValue, Set<String> returnAttributes) throws AccessDeniedException, NoSuchRoleRelationshipException, RoleRelationshipLookupException, SearchKeyNotUniqueException, NoSuchRoleException;

  public RoleManagerResult addRoleRelationship(String parentAttributeName, Object parentAttributeValue, String childAttributeName, Object childAttributeValue) throws ValidationFailedException, AccessDeniedException, RoleRelationshipException, SearchKeyNotUniqueException, NoSuchRoleException;

  /**
   * Parent attribute name and value come before the child's, matching addRoleRelationship.
   */
  public RoleManagerResult removeRoleRelationship(String parentAttributeName, Object parentAttributeValue, String childAttributeName, Object childAttributeValue) throws ValidationFailedException, AccessDeniedException, RoleRelationshipRemoveException, SearchKeyNotUniqueException, NoSuchRoleException;

  public RoleManagerResult updateRoleRelationship(String parentAttributeName, Object parentAttributeValue, String childAttributeName, Object childAttributeValue, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleRelationshipUpdateException, NoSuchRoleRelationshipException, SearchKeyNotUniqueException, NoSuchRoleException;

  public SearchRule getUserMembershipRule(String roleKey) throws AccessDeniedException, NoSuchRoleException, RoleLookupException;

  /**
   * setUserMembershipRule(key, null) compiles here, with null standing for the SearchRule.
   */
  public RoleManagerResult setUserMembershipRule(String roleKey, SearchRule rule) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException;

  /**
   * setUserMembershipRule(key, rule, null) does not compile: the boolean cannot take null and no
   * other three-argument overload exists.
   */
  public RoleManagerResult setUserMembershipRule(String roleKey, SearchRule rule, boolean option) throws ValidationFailedException, AccessDeniedException, RoleModifyException, NoSuchRoleException;

  public List<User> previewDynamicUserMembership(String roleKey, SearchRule rule, Set<String> returnAttributes, Map<String, Object> configParams) throws ValidationFailedException, AccessDeniedException, RoleMemberException;

  /**
   * Declares UserSearchException in addition to the exceptions of previewDynamicUserMembership. It
   * returns a Map from String to Lists of User rather than one List.
   */
  public Map<String, List<User>> previewDynamicUserMembershipChanges(String roleKey, SearchRule rule, Set<String> returnAttributes, Map<String, Object> configParams) throws ValidationFailedException, AccessDeniedException, RoleMemberException, UserSearchException;

  public RoleManagerResult grantRole(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  /**
   * The three-argument call grantRole(key, users, null) binds here; see the deprecated boolean
   * form.
   */
  public RoleManagerResult grantRole(String roleKey, Set<String> userKeys, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * grantRole("r", users, null, true) binds here, because strict matching fits the primitive
   * boolean. grantRole("r", users, null, Boolean.TRUE) does not. In the strict phase, the Boolean
   * object fits the Object parameter of grantRole(String, Object, String, Object), so "r" becomes
   * a role attribute name, users its value and null the user attribute name.
   */
  public RoleManagerResult grantRole(String roleKey, Set<String> userKeys, Map<String, Object> attributes, boolean option) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * Five arguments with a trailing Map; no other grantRoleRequest takes five, so this is the only
   * match.
   */
  public String grantRoleRequest(String roleAttributeName, Object roleAttributeValue, String userAttributeName, Object userAttributeValue, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantException, SearchKeyNotUniqueException, NoSuchRoleException, NoSuchUserException;

  public String grantRoleRequest(String roleKey, Set<String> userKeys, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * User key first, then role keys. It is the Map-carrying twin of grantRoles(String,
   * Set<String>).
   */
  public RoleManagerResult grantRoles(String userKey, Set<String> roleKeys, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  public String grantRolesRequest(String userKey, Set<String> roleKeys, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantException;

  /**
   * Role key before user key, as in getRoleGrantDetails(String, String, Set<String>). It declares
   * the same three exceptions.
   */
  public Relationship getPendingRoleUserRelationshipAttributes(String roleKey, String userKey, Set<String> returnAttributes) throws AccessDeniedException, NoSuchRoleGrantException, RoleGrantLookupException;

  /**
   * Same parameter order and exceptions as updateRoleGrant(String, String, Map), so a swap between
   * them compiles silently.
   */
  public RoleManagerResult setPendingRoleUserRelationshipAttributes(String roleKey, String userKey, Map<String, Object> attributes) throws ValidationFailedException, AccessDeniedException, RoleGrantUpdateException, NoSuchRoleGrantException;

  /**
   * Returns a primitive boolean and declares UserMembershipException, as isRoleGranted does.
   */
  public boolean isPendingRoleGrant(String roleKey, String userKey) throws AccessDeniedException, UserMembershipException;
}

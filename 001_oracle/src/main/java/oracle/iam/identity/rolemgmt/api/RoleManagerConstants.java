/*
 * Holds the shared vocabulary for role management: entity names, attribute ids, map keys for
 * relationship and membership parameters, operation and status strings, privilege ids and error
 * codes. Each attribute group is an enum whose constants carry a string id read through getId(),
 * and many flat String constants copy those ids so callers can use them without naming the enum.
 * Those copies are read while this class initializes, which loads the nested enum first, so they
 * always equal the enum ids. Nothing holds mutable state, and no call order is required.
 */
package oracle.iam.identity.rolemgmt.api;

public class RoleManagerConstants {

    /* Entity name */
    public static final String  ROLE_ENTITY_NAME               = "Role";

    /*Beans for specific to Role*/
    public static final String  ROLE_KEY                       = RoleAttributeName.KEY.getId();

    /**
     * Resolves to the text "Role Unique Name", the id of RoleAttributeName.UNIQUE_NAME; the ROLE_*
     * fields from here on follow the same pattern, each copying one enum id.
     */
    public static final String  ROLE_UNIQUE_NAME               = RoleAttributeName.UNIQUE_NAME.getId();

    public static final String  ROLE_NAME                      = RoleAttributeName.NAME.getId();

    public static final String  ROLE_NAMESPACE                 = RoleAttributeName.NAMESPACE.getId();

    public static final String  ROLE_DISPLAY_NAME              = RoleAttributeName.DISPLAY_NAME.getId();

    public static final String  ROLE_EMAIL                     = RoleAttributeName.EMAIL.getId();

    public static final String  ROLE_DESCRIPTION               = RoleAttributeName.DESCRIPTION.getId();

    public static final String  ROLE_OWNER_KEY                 = RoleAttributeName.OWNER_KEY.getId();

    public static final String  ROLE_LDAP_GUID                 = RoleAttributeName.LDAP_GUID.getId();

    public static final String  ROLE_LDAP_DN                   = RoleAttributeName.LDAP_DN.getId();

    /**
     * Here the ids change from display-style names to the lowercase ugp_ prefix, so
     * ROLE_CREATE_DATE is "ugp_create" rather than a phrase like "Role Key".
     */
    public static final String  ROLE_CREATE_DATE               = RoleAttributeName.CREATE_DATE.getId();

    public static final String  ROLE_UPDATE_DATE               = RoleAttributeName.UPDATE_DATE.getId();

    public static final String  ROLE_UPDATED_BY                = RoleAttributeName.UPDATED_BY.getId();

    public static final String  ROLE_DATA_LEVEL                = RoleAttributeName.DATA_LEVEL.getId();

    public static final String  ROLE_TID                       = RoleAttributeName.TID.getId();

    public static final String  ROLE_TNAME                     = RoleAttributeName.TNAME.getId();

    public static final String  ROLE_MTID                      = RoleAttributeName.MTID.getId();

    public static final String  ROLE_USER_MEMBERSHIP_RULE      = RoleAttributeName.USER_MEMBERSHIP_RULE.getId();
    
    /**
     * Plain string key with no enum behind it.
     */
    public static final String EVAL_ROLE_USER_MEM_RULE_LATER   = "evaluateRoleUserRuleLater";
    
    public static final String  DELETED_ROLES                  = "deletedRoles";

    /*Attributes specific to Grant*/
    public static final String  USG_UPDATEBY                   = "usg_updateby";

    /*Attributes needed to build unique KEY for RoleGrant*/
    public static final String  RELATION_KEY_CONCAT            = ",";

    public static final String  GROUP_NAME                     = "ugp_name";

    public static final String  ROLE_CREATEBY                  = "ugp_createby";

    //relation ship parameters
    public static final String  ROLE_PARENT_KEY                = "roleParentKey";

    public static final String  ROLE_PARENT_KEY_OPERATION      = "roleParentKeyOperation";

    public static final String  ROLE_PARENT_KEY_PARAM          = "roleParentKey";

    public static final String  ROLE_PARENT_KEYS_PARAM         = "roleParentKeys";

    public static final String  ROLE_CHILD_KEY_PARAM           = "roleChildKey";

    public static final String  ROLE_CHILD_KEYS_PARAM          = "roleChildKeys";

    //membership parameters
    public static final String  ROLE_KEY_PARAM                 = "roleKey";

    public static final String  ROLE_KEYS_PARAM                = "roleKeys";

    public static final String  USER_KEY_PARAM                 = "userKey";

    public static final String  USER_KEYS_PARAM                = "userKeys";

    /**
     * Labels used to mark members that a change would add or remove; they contain spaces, so they
     * cannot be compared against the underscore-style ids in the enums.
     */
    public static final String  WOULD_BE_ADDED_MEMBERS         = "Would Be Added";

    public static final String  WOULD_BE_REMOVED_MEMBERS       = "Would Be Removed";

    /**
     * Carries the same value "1" as ROLE_GRANT_IS_RULE_BASED; the two are equal by value, so only
     * the field used tells which meaning a "1" has.
     */
    public static final String  DATA_LEVEL_PROTECTED           = "1";

    public static final String  ROLE_GRANT_IS_RULE_BASED       = "1";

    public static final String  MEMBERSHIP_TYPE                = "Membership Type";

    public static final String  DESCENDING                     = "DESCENDING";

    public static final String  ASCENDING                      = "ASCENDING";

    public static final String  SYS_ADMIN_ROLE_NAME            = "SYSTEM ADMINISTRATORS";

    public static final String  RDN                            = "RDN";

    /**
     * Maps each role attribute to its string id. CATEGORY_KEY has no ROLE_* copy above; its id
     * "Role Category Key" equals RoleCategoryAttributeName.KEY's, so ROLE_CATEGORY_KEY produces
     * the same string.
     */
    public enum RoleAttributeName {
        KEY ("Role Key"),
        UNIQUE_NAME ("Role Unique Name"),
        NAME ("Role Name"),
        NAMESPACE ("Role Namespace"),
        DISPLAY_NAME ("Role Display Name"),
        EMAIL ("Role Email"),
        DESCRIPTION ("Role Description"),
        CATEGORY_KEY ("Role Category Key"),
        OWNER_KEY ("Role Owner Key"),
        LDAP_GUID ("LDAP GUID"),
        LDAP_DN ("LDAP DN"),
        CREATE_DATE ("ugp_create"),
        UPDATE_DATE ("ugp_update"),
        UPDATED_BY ("ugp_updateby"),
        DATA_LEVEL ("ugp_data_level"),
        USER_MEMBERSHIP_RULE ("User Membership Rule"),
        TID ("Tenant GUID"),
        TNAME ("Tenant Name"),
        MTID ("MT Role Name");

        /**
         * Private and assigned only by the constructor in the shown code, so each constant's id
         * stays fixed after enum initialization.
         */
        private String id;

        RoleAttributeName(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /* ** Beans for specific to Role Category */
    public static final String  ROLE_CATEGORY_KEY = RoleCategoryAttributeName.KEY.getId();

    public static final String  ROLE_CATEGORY_NAME = RoleCategoryAttributeName.NAME.getId();

    public static final String  ROLE_CATEGORY_DESCRIPTION =
        RoleCategoryAttributeName.DESCRIPTION.getId();

    public static final String  ROLE_CATEGORY_CREATE_DATE =
        RoleCategoryAttributeName.CREATE_DATE.getId();

    public static final String  ROLE_CATEGORY_UPDATE_DATE =
        RoleCategoryAttributeName.UPDATE_DATE.getId();

    /**
     * Category attributes; the two date ids use an rc_ prefix, unlike the display-style names of
     * the other three.
     */
    public enum RoleCategoryAttributeName {
        KEY ("Role Category Key"),
        NAME ("Role Category Name"),
        DESCRIPTION ("Role Category Description"),
        CREATE_DATE ("rc_create"),
        UPDATE_DATE ("rc_update");

        private String id;

        RoleCategoryAttributeName(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * These operation strings equal the name() of the matching Operations constants (for example
     * "CREATE" and Operations.CREATE.name()), except MODIFY_RULE, which has no Operations
     * counterpart.
     */
    public static final String  ROLE_OPER_CREATE                       = "CREATE";

    public static final String  ROLE_OPER_MODIFY                       = "MODIFY";
    
    public static final String  ROLE_OPER_MODIFY_RULE                  = "MODIFY_RULE";

    public static final String  ROLE_OPER_DELETE                       = "DELETE";

    public static final String  ROLE_OPER_SEARCH                       = "SEARCH";

    public static final String  ROLE_OPER_LOOKUP                       = "LOOKUP";

    public static final String  MODEL_CREATE_ROLE                      = "Create Role";

    public static final String  MODEL_MODIFY_ROLE                      = "Modify Role";

    public static final String  MODEL_DELETE_ROLE                      = "Delete Role";

    public static final String  SUCCESS                                = "SUCCESS";

    public static final String  FAILURE                                = "FAILURE";

    /**
     * Boolean flags rather than strings: passing SYNC means true and ASYNC means false.
     */
    public static final boolean SYNC                                   = true;

    public static final boolean ASYNC                                  = false;

    public static final String  ACCESS_POLICIES                        = "Access Policies";

    public static final String  ORGANIZATIONS_PUBLISHED_TO             = "Organizations Published To";

    public static final String  CATALOG_ATTRIBUTES                     = "Catalog Attributes";
    
    public static final String    FORCE_UNLINK                         = "Force Unlink";

    /**
     * Holds "DELETE", the same text as ROLE_OPER_DELETE, so a comparison against either field
     * matches the other's value.
     */
    public static final String  ADD                                            = "ADD";

    public static final String  DELETE                                         = "DELETE";

    public static final String  ROLEROLE_RELATIONSHIP_PARENT                   = "parent";

    /**
     * Plural and singular forms are separate keys; "children" and "child" do not match each other.
     */
    public static final String  ROLEROLE_RELATIONSHIP_CHILDREN                 = "children";

    public static final String  ROLEROLE_RELATIONSHIP_CHILD                    = "child";

    public static final String  ROLE_RELATIONSHIP_CREATE_DATE                  =
        RoleRelationshipAttributeName.CREATE_DATE.getId();

    public static final String  ROLE_RELATIONSHIP_UPDATE_DATE                  =
        RoleRelationshipAttributeName.UPDATE_DATE.getId();

    /**
     * Role-to-role relationship timestamps, using the gpg_ prefix.
     */
    public enum RoleRelationshipAttributeName {
        CREATE_DATE ("gpg_create"),
        UPDATE_DATE ("gpg_update");

        private String id;

        RoleRelationshipAttributeName(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /*RoleUserMembership Grant Parameters*/
    public static final String      ROLEUSER_MEMBERSHIP_ROLE        = "role";
    public static final String      ROLEUSER_MEMBERSHIP_MEMBERS     = "members";
    public static final String      ROLEUSER_MEMBERSHIP_USER        = "user";
    public static final String      ROLEUSER_MEMBERSHIP_GRANTS      = "grants";

    /*Pending RoleUserMembership Grant Parameters*/
    public static final String   PENDING_ROLEUSER_MEMBERSHIP_ROLE     = "rolep";
    public static final String   PENDING_ROLEUSER_MEMBERSHIP_MEMBERS  = "membersp";
    public static final String   PENDING_ROLEUSER_MEMBERSHIP_USER     = "userp";
    public static final String   PENDING_ROLEUSER_MEMBERSHIP_GRANTS   = "grantsp";

    /*attributes for Grant*/
    public static final String  ROLE_GRANT_CREATE_DATE                 =
        RoleGrantAttributeName.CREATE_DATE.getId();

    public static final String  ROLE_GRANT_UPDATE_DATE                 =
        RoleGrantAttributeName.UPDATE_DATE.getId();

    public static final String  ROLE_GRANT_RULE_BASED                  =
        RoleGrantAttributeName.RULE_BASED.getId();

    public static final String  ROLE_GRANT_RULE_KEY                    =
        RoleGrantAttributeName.RUL_KEY.getId();

    public static final String  ROLE_GRANT_REQUEST_KEY                 =
        RoleGrantAttributeName.REQUEST_KEY.getId();

    public static final String  ROLE_GRANT_REQUEST_ID                  =
        RoleGrantAttributeName.REQUEST_ID.getId();

    public static final String  ROLE_GRANT_START_DATE                  =
        RoleGrantAttributeName.START_DATE.getId();

    public static final String  ROLE_GRANT_END_DATE                    =
        RoleGrantAttributeName.END_DATE.getId();

    /**
     * Plain key with no enum behind it and no usg_ prefix.
     */
    public static final String    ROLE_GRANT_EVALUATE_POLICIES          = "evaluate_policies";


    /**
     * Grant attribute ids. RUL_KEY, REQUEST_KEY and REQUEST_ID lack the usg_ prefix that the
     * remaining six share.
     */
    public enum RoleGrantAttributeName {
        CREATE_DATE ("usg_create"),
        UPDATE_DATE ("usg_update"),
        RUL_KEY ("rul_key"),
        REQUEST_KEY ("request_key"),
        REQUEST_ID ("request_id"),
        RULE_BASED ("usg_rule_based"),
        DATA_LEVEL ("usg_data_level"),
        START_DATE ("usg_start_date"),
        END_DATE ("usg_end_date");

        private String id;

        RoleGrantAttributeName(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /*attributes for pending role Grant*/

    public static final String  PENDING_ROLE_GRANT_CREATE_DATE                 =
        PendingRoleGrantAttributeName.CREATE_DATE.getId();

    public static final String  PENDING_ROLE_GRANT_UPDATE_DATE                 =
        PendingRoleGrantAttributeName.UPDATE_DATE.getId();


    public static final String  PENDING_ROLE_GRANT_REQUEST_KEY                 =
        PendingRoleGrantAttributeName.REQUEST_KEY.getId();

    public static final String  PENDING_ROLE_GRANT_REQUEST_ID                  =
        PendingRoleGrantAttributeName.REQUEST_ID.getId();

    public static final String  PENDING_ROLE_GRANT_START_DATE                  =
        PendingRoleGrantAttributeName.START_DATE.getId();

    public static final String  PENDING_ROLE_GRANT_END_DATE                    =
        PendingRoleGrantAttributeName.END_DATE.getId();


    /**
     * Pending grant ids use prg_ only for the dates; REQUEST_KEY and REQUEST_ID carry the same
     * strings as in RoleGrantAttributeName, so a map keyed by id cannot tell the two sources
     * apart.
     */
    public enum PendingRoleGrantAttributeName {
        CREATE_DATE ("prg_create_date"),
        UPDATE_DATE ("prg_update_date"),
        REQUEST_KEY ("request_key"),
        REQUEST_ID ("request_id"),
        PROV_BY ("prov_by"),
        PROV_MECH ("prov_mechanism"),
        START_DATE ("start_date"),
        END_DATE ("end_date");

        private String id;

        PendingRoleGrantAttributeName(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Maps operations on roles, categories, memberships and hierarchy to privilege ids. Several
     * constants share one id, for example CREATE_, MODIFY_ and DELETE_ROLE_USER_MEMBERSHIP all
     * give "Modify_Role_Membership", so an id does not identify a single constant and a lookup by
     * id would match several.
     */
    public enum Privilege {
        CREATE_ROLE ("Create_Role"),
        MODIFY_ROLE ("Update_Role"),
        DELETE_ROLE ("Delete_Role"),
        VIEW_ROLE ("View_Role_Detail"),
        SEARCH_ROLE ("Search_for_Role", true),
        CREATE_ROLE_CATEGORY ("Create_Role_Category"),
        MODIFY_ROLE_CATEGORY ("Update_Role_Category"),
        DELETE_ROLE_CATEGORY ("Delete_Role_Category"),
        VIEW_ROLE_CATEGORY ("View_Role_Category_Detail"),
        SEARCH_ROLE_CATEGORY ("Search_for_Role_Categories"),
        CREATE_ROLE_USER_MEMBERSHIP ("Modify_Role_Membership"),
        MODIFY_ROLE_USER_MEMBERSHIP ("Modify_Role_Membership"),
        DELETE_ROLE_USER_MEMBERSHIP ("Modify_Role_Membership"),
        VIEW_ROLE_USER_MEMBERSHIP ("View_Role_Detail"),
        SEARCH_ROLE_USER_MEMBERSHIP ("View_Role_Membership"),
        SEARCH_USER_ROLE_MEMBERSHIP ("Search_for_Role", true),
        CREATE_ROLE_ROLE_RELATIONSHIP ("Modify_Role_Hierarchy"),
        MODIFY_ROLE_ROLE_RELATIONSHIP ("Modify_Role_Hierarchy"),
        DELETE_ROLE_ROLE_RELATIONSHIP ("Modify_Role_Hierarchy"),
        VIEW_ROLE_ROLE_RELATIONSHIP ("View_Role_Detail"),
        SEARCH_ROLE_ROLE_RELATIONSHIP ("View_Role_Detail");

        private String id;
        /**
         * True only for SEARCH_ROLE and SEARCH_USER_ROLE_MEMBERSHIP, the two constants built with
         * the two-argument constructor; every other constant gets false from the one-argument
         * form.
         */
        private boolean convertDCtoObligation;

        Privilege(String id) {

            this.id = id;
            this.convertDCtoObligation = false;
        }

        Privilege(String id, boolean convertDCtoObligation) {

            this.id = id;
            this.convertDCtoObligation = convertDCtoObligation;
        }

        public String getId() {
            return id;
        }

        public boolean getConvertDCtoObligation() {
            return this.convertDCtoObligation;
        }
    };

    /**
     * Each obligation type carries a short code returned by getId(); the codes are distinct from
     * one another.
     */
    public enum ObligationType {
        ROLES ("RDC"),
        ROLES_HIERARCHY_AWARE ("RDCHA"),
        ALL_ROLES ("RDCAR"),
        ROLE_OWNER ("RDCROA");

        private String id;

        ObligationType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Carries no id; callers that need the text can use name(), which yields the strings also held
     * by the ROLE_OPER_* fields.
     */
    public enum Operations {
        CREATE,
        LOOKUP,
        MODIFY,
        SEARCH,
        DELETE;
    }

    /**
     * Associates each failure case with a message code returned by getId(). The codes are not in
     * numeric order across the list, so new entries cannot be placed by position alone; each code
     * appears once in the shown list.
     */
    public enum ErrorCodes {
        OPERATION_NOT_SUPPORTED ("IAM-3050043"),

        CREATE_PARAMS ("IAM-3056000"),

        SUBMITTED_ORCH_REQUEST ("IAM-3056001"),

        MODIFY_PARAMS ("IAM-3056003"),

        FAILED_DUE_TO_VALIDATION ("IAM-3056029"),

        EXCEPTION_WHILE_EXECUTING_OPERATION ("IAM-3056030"),

        EXCEPTION_WHILE_UPDATING_MDS ("IAM-3056059"),

        RESULT_OF_OPERATION_IS ("IAM-3056031"),

        ROLE_WITH_NAME_EXISTS ("IAM-3056132"),

        ROLE_WITH_NAME_EXISTS_HIERARCHY ("IAM-3056117"),

        ROLE_WITH_NAME_EXISTS_NAMESPACE ("IAM-3056127"),

        ROLE_HAS_RELATIONSHIPS ("IAM-3056126"),

        ROLE_CATEGORY_CANNOT_BE_DELETED ("IAM-3056131"),

        ROLE_CATEGORY_WITH_NAME_EXISTS ("IAM-3056138"),

        FETCHING_ROLEXML_FROMMDS ("IAM-3056040"),

        CLEANING_OLD_UDF_FROMXML ("IAM-3056041"),

        ROLE_CATEGORY_HAS_ASSOCIATED_ROLES ("IAM-3056147"),

        ROLEDISPLAYNAME_IS_NULL ("IAM-3056149"),
        
        NO_SUCH_ROLE_EXISTS ("IAM-3056153"),
        
        CANNOT_FIND_ROLES ("IAM-3056118"),
        
        CANNOT_FIND_ROLE_CATEGORY ("IAM-3056125");

        private String id;

        ErrorCodes(String id) {

            this.id = id;
        }

        public String getId() {
            return id;
        }
    };
    
    /**
     * Keys for a temporal grant window, distinct from the usg_start_date and usg_end_date grant
     * attribute ids.
     */
    public static final String  TEMPORAL_START_DATE                    = "startDate";

    public static final String  TEMPORAL_END_DATE                      = "endDate";

    /**
     * Same value "Default" as DEFAULT_ROLE_CATEGORY_NAME; the two apply to different attributes
     * and are equal only by value.
     */
    public static final String  DEFAULT_ROLE_NAMESPACE = "Default";

    public static final String  DEFAULT_ROLE_CATEGORY_NAME = "Default";

    /**
     * Category name with a space, unlike the single-word default above.
     */
    public static final String  DEFAULT_OIM_ROLE_CATEGORY_NAME = "OIM Roles";

    public static final String  LDAP_ATTRIBUTE = "LDAP Attributes";

}

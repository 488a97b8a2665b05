package oracle.iam.identity.rolemgmt.vo;

import java.io.Serializable;

/** A grant of a role to a user; named by the role manager interface only. */
public class RoleGrant implements Serializable {

    private static final long serialVersionUID = 1L;
}

package oracle.iam.identity.rolemgmt.vo;

import java.io.Serializable;

/** The outcome of a role manager operation; named by the role manager interface only. */
public class RoleManagerResult implements Serializable {

    private static final long serialVersionUID = 1L;
}

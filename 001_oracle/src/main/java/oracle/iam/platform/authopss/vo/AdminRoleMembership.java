package oracle.iam.platform.authopss.vo;

import java.io.Serializable;

/** A membership in an admin role; named by the admin role service interface only. */
public class AdminRoleMembership implements Serializable {

    private static final long serialVersionUID = 1L;
}

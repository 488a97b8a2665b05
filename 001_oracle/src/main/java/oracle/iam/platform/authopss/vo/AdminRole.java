package oracle.iam.platform.authopss.vo;

import java.io.Serializable;

/** An admin role; named by the admin role service interface only. */
public class AdminRole implements Serializable {

    private static final long serialVersionUID = 1L;
}

package oracle.iam.passwordmgmt.vo;

import java.io.Serializable;

/** A password policy; named by the password management interface only. */
public class PasswordPolicyInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}

package oracle.iam.passwordmgmt.vo;

import java.io.Serializable;

/** The description of a password policy; named by the password management interface only. */
public class PasswordPolicyDescription implements Serializable {

    private static final long serialVersionUID = 1L;
}

package oracle.iam.passwordmgmt.vo;

import java.io.Serializable;

/** The result of validating a password; named by the password management interface only. */
public class ValidationResult implements Serializable {

    private static final long serialVersionUID = 1L;
}

package oracle.iam.identity.rolemgmt.vo;

import java.io.Serializable;

/** A role; the role manager interface names it, nothing in this part builds it. */
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;
}

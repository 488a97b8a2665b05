package oracle.iam.identity.vo;

import java.io.Serializable;

/** A relationship between two identities; named by the role manager interface only. */
public class Relationship implements Serializable {

    private static final long serialVersionUID = 1L;
}

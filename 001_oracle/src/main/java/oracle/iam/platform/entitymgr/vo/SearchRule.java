package oracle.iam.platform.entitymgr.vo;

import java.io.Serializable;

/** A membership rule; named by the role manager interface only. */
public class SearchRule implements Serializable {

    private static final long serialVersionUID = 1L;
}

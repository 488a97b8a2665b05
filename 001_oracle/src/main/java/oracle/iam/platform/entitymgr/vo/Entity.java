package oracle.iam.platform.entitymgr.vo;

import java.io.Serializable;

/** Named by the entity manager interface only. */
public class Entity implements Serializable {

    private static final long serialVersionUID = 1L;
}

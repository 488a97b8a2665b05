package oracle.iam.platform.kernel.vo;

import java.io.Serializable;
import java.util.HashMap;

/** An orchestration of several entities at once. */
public class BulkOrchestration extends AbstractGenericOrchestration {

    public BulkOrchestration(String operation, String entityType, HashMap<String, Serializable> parameters) {
        super(operation, entityType, parameters);
    }
}

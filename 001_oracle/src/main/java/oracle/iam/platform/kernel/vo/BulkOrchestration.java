package oracle.iam.platform.kernel.vo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An orchestration of several entities at once: the parameters common to all, and one parameter set
 * per entity. Its inter-event data carries values from one stage's handlers to the next's.
 */
public class BulkOrchestration extends AbstractGenericOrchestration {

    private final HashMap<String, Serializable>[] bulkParameters;
    private final HashMap<String, Serializable> interEventData = new HashMap<String, Serializable>();

    public BulkOrchestration(String operation, String entityType, HashMap<String, Serializable> parameters,
            HashMap<String, Serializable>[] bulkParameters) {
        super(operation, entityType, parameters);
        this.bulkParameters = bulkParameters;
    }

    /** One parameter set per entity; null when none were given. */
    public HashMap<String, Serializable>[] getBulkParameters() {
        return bulkParameters;
    }

    public HashMap<String, Serializable> getInterEventData() {
        return interEventData;
    }
}

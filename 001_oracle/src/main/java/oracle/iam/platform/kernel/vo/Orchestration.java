/*
 * Single-entity orchestration that passes its operation, entity type and parameter map straight to
 * the shared base.
 */
package oracle.iam.platform.kernel.vo;

import java.io.Serializable;
import java.util.HashMap;

/** An orchestration of one entity. */
public class Orchestration extends AbstractGenericOrchestration {

    public Orchestration(String operation, String entityType, HashMap<String, Serializable> parameters) {
        super(operation, entityType, parameters);
    }
}

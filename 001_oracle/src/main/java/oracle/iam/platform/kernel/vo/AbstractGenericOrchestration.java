package oracle.iam.platform.kernel.vo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An operation on an entity type, with its parameters, that the kernel runs through the handlers
 * registered for that operation and entity type.
 */
public abstract class AbstractGenericOrchestration {

    private final String operation;
    private final String entityType;
    private final HashMap<String, Serializable> parameters;

    protected AbstractGenericOrchestration(String operation, String entityType,
            HashMap<String, Serializable> parameters) {
        this.operation = operation;
        this.entityType = entityType;
        this.parameters = parameters;
    }

    public String getOperation() {
        return operation;
    }

    public String getEntityType() {
        return entityType;
    }

    /** The live parameters: handlers may change them for the stages that follow. */
    public HashMap<String, Serializable> getParameters() {
        return parameters;
    }
}

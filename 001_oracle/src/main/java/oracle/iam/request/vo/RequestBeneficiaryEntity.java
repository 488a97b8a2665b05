package oracle.iam.request.vo;

import java.io.Serializable;

import oracle.iam.platform.utils.vo.OIMType;

/**
 * An entity requested for a beneficiary: its type (the name of its OIMType, e.g.
 * ApplicationInstance), subtype (e.g. the application instance name), key, and the operation.
 */
public class RequestBeneficiaryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entityType;
    private String entitySubType;
    private String entityKey;
    private String operation;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setRequestEntityType(OIMType type) {
        setEntityType(type.name());
    }

    public String getEntitySubType() {
        return entitySubType;
    }

    public void setEntitySubType(String entitySubType) {
        this.entitySubType = entitySubType;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}

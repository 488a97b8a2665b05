/*
 * A mutable bean that names a request's beneficiary by key and type and lists the entities
 * requested for it. RequestServiceImpl.createRequest writes each target entity under the
 * beneficiary's row. Its beneficiaries query adds entities directly to the list that
 * getTargetEntities returns, so that list must be the live, mutable one.
 */
package oracle.iam.request.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Who a request is for (e.g. type User and the user key), and the entities requested for it. */
public class Beneficiary implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beneficiaryKey;
    private String beneficiaryType;
    /**
     * Starts as an empty ArrayList, so entities can be added without first calling the setter.
     */
    private List<RequestBeneficiaryEntity> targetEntities = new ArrayList<RequestBeneficiaryEntity>();

    public String getBeneficiaryKey() {
        return beneficiaryKey;
    }

    public void setBeneficiaryKey(String beneficiaryKey) {
        this.beneficiaryKey = beneficiaryKey;
    }

    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    /** Never null. */
    public List<RequestBeneficiaryEntity> getTargetEntities() {
        return targetEntities;
    }

    public void setTargetEntities(List<RequestBeneficiaryEntity> targetEntities) {
        this.targetEntities = targetEntities;
    }
}

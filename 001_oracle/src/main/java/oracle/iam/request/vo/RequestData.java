package oracle.iam.request.vo;

import java.io.Serializable;
import java.util.List;

/** What a new request asks for: its beneficiaries with their target entities, and why. */
public class RequestData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Beneficiary> beneficiaries;
    private String justification;

    public List<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }
}

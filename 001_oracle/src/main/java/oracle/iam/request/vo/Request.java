package oracle.iam.request.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A request's basic data: its own values, its beneficiaries with their target entities, and the
 * requests it is tied to (parent, children), these without their own parent and children.
 */
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String requestID;
    private final String requestStatus;
    private final String justification;
    private final String requesterKey;
    private final String dependsOnRequestId;
    private final List<Beneficiary> beneficiaries;
    private Request parentRequest;
    private List<Request> childRequests;

    public Request(String requestID, String requestStatus, String justification, String requesterKey,
            String dependsOnRequestId, List<Beneficiary> beneficiaries) {
        this.requestID = requestID;
        this.requestStatus = requestStatus;
        this.justification = justification;
        this.requesterKey = requesterKey;
        this.dependsOnRequestId = dependsOnRequestId;
        this.beneficiaries = beneficiaries;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getJustification() {
        return justification;
    }

    public String getRequesterKey() {
        return requesterKey;
    }

    /** The request this one waits for, null when none. */
    public String getDependsOnRequestId() {
        return dependsOnRequestId;
    }

    public List<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    /** The bulk request this one is a child of, null when none. */
    public Request getParentRequest() {
        return parentRequest;
    }

    public void setParentRequest(Request parentRequest) {
        this.parentRequest = parentRequest;
    }

    public List<Request> getChildRequests() {
        return childRequests;
    }

    public void setChildRequests(List<Request> childRequests) {
        this.childRequests = childRequests;
    }
}

package oracle.iam.request.vo;

import java.io.Serializable;

/**
 * A request's basic data.
 */
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String requestID;
    private final String requestStatus;
    private final String justification;

    public Request(String requestID, String requestStatus, String justification) {
        this.requestID = requestID;
        this.requestStatus = requestStatus;
        this.justification = justification;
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
}

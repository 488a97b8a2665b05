package com.selmedor.xl.dataobj;

import java.io.Serializable;
import java.util.HashMap;

import oracle.iam.platform.kernel.vo.Orchestration;

/** Helpers of the API handlers. */
public final class APIUtils {

    /** Parameter of a request-driven orchestration: the id of its request. */
    public static final String REQUEST_ID = "RequestId";
    /** Parameter the request engine reads to move the request on once the orchestration is done. */
    public static final String REQUEST_STATUS = "RequestStatus";
    public static final String REQUEST_COMPLETED = "Request Completed";

    private APIUtils() {
    }

    /**
     * Records in a request-driven orchestration that its operation completed; an orchestration
     * without a request id is left as it is.
     */
    public static void updateOrchestrationParamForRequestStatus(long processId, Orchestration orchestration) {
        HashMap<String, Serializable> parameters = orchestration.getParameters();
        Serializable requestId = parameters.get(REQUEST_ID);
        if (requestId != null && !requestId.toString().isEmpty()) {
            parameters.put(REQUEST_STATUS, REQUEST_COMPLETED);
        }
    }
}

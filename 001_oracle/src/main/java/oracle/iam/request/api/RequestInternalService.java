package oracle.iam.request.api;

import oracle.iam.request.exception.RequestServiceException;
import oracle.iam.request.vo.RequestData;

/** The request engine's own operations on requests. */
public interface RequestInternalService {

    /** Submits a new request of the requester; returns its id. */
    String createRequest(String requesterKey, RequestData requestData) throws RequestServiceException;

    /** Makes the request wait for the other request. */
    void setDependsOnRequest(String requestId, String dependsOnRequestId) throws RequestServiceException;

    void updateRequestStatus(String requestId, String status) throws RequestServiceException;

    /** Stores the id of the orchestration event that the request waits in. */
    void updateRequestEventID(String requestId, long eventId) throws RequestServiceException;

    /** Starts the workflow that asks for the information the request lacks (a human task on the workflow server). */
    void invokeProvideInformationWorkflow(String requestId) throws RequestServiceException;
}

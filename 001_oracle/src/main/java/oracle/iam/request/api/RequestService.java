/*
 * Read side of the request engine: it fetches a request's basic data and fails when the request is
 * absent or hidden from the caller.
 */
package oracle.iam.request.api;

import oracle.iam.request.exception.NoRequestPermissionException;
import oracle.iam.request.exception.RequestServiceException;
import oracle.iam.request.vo.Request;

public interface RequestService {

    Request getBasicRequestData(String requestID) throws RequestServiceException, NoRequestPermissionException;
}

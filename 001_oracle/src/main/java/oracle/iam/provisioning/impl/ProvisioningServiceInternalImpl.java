package oracle.iam.provisioning.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.vo.OIMType;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.request.api.RequestService;
import oracle.iam.request.vo.Request;

/**
 * The internal provisioning service, with the methods the handlers call (Platform.getService hands
 * it out behind the ProvisioningServiceInternal interface). An account request is a request whose
 * beneficiary (by user key) is given the application instance (by key) with the operation
 * PROVISION; it is pending while its status names no end (completed, closed, failed, cancelled).
 */
public class ProvisioningServiceInternalImpl {

    public boolean isAccountRequestPending(String userKey, String appInstanceKey) throws GenericProvisioningException {
        return findPendingAccountRequest(userKey, appInstanceKey) != null;
    }

    /** The oldest pending account request, null when there is none. */
    public Request getPendingAccountRequest(String userKey, String appInstanceKey) throws GenericProvisioningException {
        String requestId = findPendingAccountRequest(userKey, appInstanceKey);
        try {
            return requestId == null ? null : Platform.getService(RequestService.class).getBasicRequestData(requestId);
        } catch (Exception e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    private String findPendingAccountRequest(String userKey, String appInstanceKey) throws GenericProvisioningException {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select r.id from request r"
                        + " join request_beneficiary b on b.request_id = r.id join request_entity e on e.beneficiary_id = b.id"
                        + " where b.beneficiary_key = ? and e.entity_key = ? and e.entity_type = ? and upper(e.operation) = ?"
                        + " and r.status !~* ? order by r.id limit 1")) {
            ps.setString(1, userKey);
            ps.setString(2, appInstanceKey);
            ps.setString(3, OIMType.ApplicationInstance.name());
            ps.setString(4, "PROVISION");
            ps.setString(5, "(completed|closed|failed|cancelled)$");
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }
}

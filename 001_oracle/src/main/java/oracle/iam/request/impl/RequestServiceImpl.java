package oracle.iam.request.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.iam.platform.Platform;
import oracle.iam.request.api.RequestService;
import oracle.iam.request.exception.RequestServiceException;
import oracle.iam.request.vo.Request;

/**
 * The request service on the request table of the operational data source.
 */
public class RequestServiceImpl implements RequestService {

    @Override
    public Request getBasicRequestData(String requestID) throws RequestServiceException {
        String sql = "select status, justification from request where id = ?";
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setLong(1, Long.parseLong(requestID));
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new RequestServiceException("no request " + requestID);
                }
                return new Request(requestID, rs.getString(1), rs.getString(2));
            }
        } catch (NumberFormatException | SQLException e) {
            throw new RequestServiceException(e.getMessage());
        }
    }
}

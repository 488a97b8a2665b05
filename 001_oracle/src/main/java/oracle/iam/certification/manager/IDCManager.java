/*
 * Reads a certification's composite name from CERT_CONFIG by certification id. Each call opens its
 * own connection of the operational data source, and try-with-resources closes it.
 */
package oracle.iam.certification.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.iam.certification.vo.IDCConfiguration;
import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.SuperRuntimeException;

/**
 * The certifications' configurations (CERT_CONFIG) on the operational data source.
 */
public class IDCManager {

    /** The configuration of that certification; IllegalArgumentException for an unknown one. */
    public IDCConfiguration getCertificationConfiguration(Long certificationId) {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT COMPOSITE_NAME FROM CERT_CONFIG WHERE CERT_ID = ?")) {
            // setObject lets the driver map the Long onto the column's type.
            ps.setObject(1, certificationId);
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first row is read. An unknown id ends in an unwrapped
                // IllegalArgumentException, while SQL failures become SuperRuntimeException.
                if (!rs.next()) {
                    throw new IllegalArgumentException("no certification " + certificationId);
                }
                // A NULL COMPOSITE_NAME gives a configuration with a null name, which
                // isLegacyComposite treats as not legacy.
                return new IDCConfiguration(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new SuperRuntimeException(e);
        }
    }
}

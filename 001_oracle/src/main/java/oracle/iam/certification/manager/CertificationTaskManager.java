/*
 * Reads a certification task's certification id from CERT_TASK_INFO by task UID. Each call opens
 * its own connection of the operational data source, and try-with-resources closes it.
 */
package oracle.iam.certification.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.iam.certification.vo.CertificationTaskInfo;
import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.SuperRuntimeException;

/**
 * The certification tasks (CERT_TASK_INFO) on the operational data source.
 */
public class CertificationTaskManager {

    /** The task of that identification key; IllegalArgumentException for an unknown key. */
    public CertificationTaskInfo getTaskInfo(String taskUid) {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("SELECT CERT_ID FROM CERT_TASK_INFO WHERE TASK_UID = ?")) {
            ps.setString(1, taskUid);
            try (ResultSet rs = ps.executeQuery()) {
                // A missing row becomes an IllegalArgumentException, which the catch below does
                // not wrap, so callers can tell an unknown UID from an SQL failure; a second
                // matching row is ignored.
                if (!rs.next()) {
                    throw new IllegalArgumentException("no certification task " + taskUid);
                }
                // getObject with Long.class gives null for a NULL CERT_ID, and the task info then
                // holds null.
                return new CertificationTaskInfo((Long) rs.getObject(1, Long.class));
            }
        } catch (SQLException e) {
            throw new SuperRuntimeException(e);
        }
    }
}

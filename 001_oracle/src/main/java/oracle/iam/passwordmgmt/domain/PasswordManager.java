package oracle.iam.passwordmgmt.domain;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.SuperRuntimeException;

/** The users' current passwords, on the usr table. Logins match ignoring case. */
public class PasswordManager {

    /**
     * The current password of the user with the login; null for an unknown user or one without a
     * password. usr_password holds it in clear, so it comes back clear whether decrypted is asked or not.
     */
    public String getUserPasswordFromDB(String login, boolean decrypted) {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select usr_password from usr where upper(usr_login) = upper(?)")) {
            ps.setString(1, login);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new SuperRuntimeException(e);
        }
    }
}

package oracle.iam.passwordmgmt.domain.determination;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import oracle.iam.passwordmgmt.domain.PasswordPolicy;
import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.SuperRuntimeException;

/**
 * Selects a user's password policy from the table password_policy: a policy applies to the users
 * whose attribute rule_attribute (a column of usr) holds rule_value; of those that apply, the one
 * with the lowest priority number wins.
 */
public class PasswordPolicyDeterminer {

    /** The policy for a user with these attributes; null when none applies. */
    public PasswordPolicy determine(Map<String, Object> attributes) {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select history_size, rule_attribute, rule_value"
                        + " from password_policy order by priority");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                Object value = attributes.get(rs.getString("rule_attribute"));
                if (value != null && value.toString().equals(rs.getString("rule_value"))) {
                    return new PasswordPolicy((Integer) rs.getObject("history_size"));
                }
            }
            return null;
        } catch (SQLException e) {
            throw new SuperRuntimeException(e);
        }
    }
}

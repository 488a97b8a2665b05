/*
 * Reads one usr row, by login or by numeric key, and turns it into a User whose attributes are
 * that row's columns, filtered by retAttrs. Each call opens its own connection from the
 * operational data source. Try-with-resources closes the connection, the statement and the result
 * set, including when an exception is thrown.
 */
package oracle.iam.identity.usermgmt.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Set;
import java.util.logging.Logger;

import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.exception.UserLookupException;
import oracle.iam.identity.usermgmt.internal.api.UserManagerInternal;
import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.logging.SuperLogger;

/**
 * The user service on the usr table of the operational data source. Logins match ignoring case.
 */
public class UserManagerImpl implements UserManagerInternal {

    private static final Logger LOGGER = SuperLogger.getLogger();

    @Override
    public User getDetails(String userId, Set<String> retAttrs, boolean isUserLogin)
            throws NoSuchUserException, UserLookupException {
        LOGGER.fine("getDetails " + userId);
        // Only the choice of the fixed column test is joined into the SQL text; the id itself is
        // always bound as a parameter.
        String sql = "select * from usr where "
                + (isUserLogin ? "upper(usr_login) = upper(?)" : "usr_key = ?");
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            if (isUserLogin) {
                ps.setString(1, userId);
            } else {
                // A key that is not a number throws NumberFormatException, which is reported below
                // as NoSuchUserException. For example, "abc" with isUserLogin false gives no such
                // user.
                ps.setLong(1, Long.parseLong(userId));
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first row returned is used; if several rows match, the rest are
                // ignored.
                if (!rs.next()) {
                    throw new NoSuchUserException(userId);
                }
                // The entity id is always usr_key as text, even when the user was looked up by
                // login.
                User user = new User(String.valueOf(rs.getLong("usr_key")));
                ResultSetMetaData columns = rs.getMetaData();
                for (int i = 1; i <= columns.getColumnCount(); i++) {
                    String attribute = columns.getColumnName(i);
                    // A null or empty retAttrs keeps every column. Otherwise names are compared
                    // exactly, with the case the driver reports for the column.
                    if (retAttrs == null || retAttrs.isEmpty() || retAttrs.contains(attribute)) {
                        user.getAttributes().put(attribute, rs.getObject(i));
                    }
                }
                return user;
            }
        } catch (NumberFormatException e) {
            throw new NoSuchUserException(userId);
        } catch (SQLException e) {
            // Both the SQL message and the exception itself are kept.
            throw new UserLookupException(e.getMessage(), e);
        }
    }
}

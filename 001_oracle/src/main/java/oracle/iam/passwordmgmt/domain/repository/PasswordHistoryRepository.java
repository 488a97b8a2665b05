/*
 * Adds, lists and trims a user's rows of password_history, taking a new connection from the
 * operational data source for each call. The user key arrives as a string and is parsed to a long,
 * so a non-numeric key fails with NumberFormatException before any SQL runs. Listing and trimming
 * work together: a caller can count the entries returned and delete the surplus oldest ones.
 */
package oracle.iam.passwordmgmt.domain.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.iam.passwordmgmt.domain.history.PasswordHistoryEntry;
import oracle.iam.platform.Platform;
import oracle.iam.platform.utils.SuperRuntimeException;

/** The users' password histories, on the table password_history; bound as a bean of the platform. */
public class PasswordHistoryRepository {

    public void add(PasswordHistoryEntry entry) {
        update("insert into password_history (usr_key, hashed_password, create_date) values (?, ?, ?)",
                Long.parseLong(entry.getUserKey()), entry.getHashedPassword(), entry.getCreateDate());
    }

    /** The user's entries, newest first. */
    public List<PasswordHistoryEntry> getPasswordHistoryEntriesForUser(String userKey) {
        // Ties on create_date are broken by id, both here and in the delete, so listing and
        // trimming agree on which entries count as oldest.
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select hashed_password, create_date from password_history"
                        + " where usr_key = ? order by create_date desc, id desc")) {
            ps.setLong(1, Long.parseLong(userKey));
            List<PasswordHistoryEntry> entries = new ArrayList<PasswordHistoryEntry>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    entries.add(new PasswordHistoryEntry(userKey, rs.getString(1), rs.getTimestamp(2)));
                }
            }
            return entries;
        } catch (SQLException e) {
            throw new SuperRuntimeException(e);
        }
    }

    /** Deletes the user's count oldest entries. */
    public void deleteOldestPasswordHistoryEntries(String userKey, int count) {
        // The subquery picks the count rows that sort first by create_date, then by id. A count of
        // 0 deletes nothing, and a count above the user's total deletes every entry.
        update("delete from password_history where id in (select id from password_history where usr_key = ?"
                + " order by create_date, id limit ?)", Long.parseLong(userKey), count);
    }

    private static void update(String sql, Object... values) {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // Values are bound in the order given, starting at JDBC index 1, so they must
                // match the order of the placeholders in the SQL.
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new SuperRuntimeException(e);
        }
    }
}

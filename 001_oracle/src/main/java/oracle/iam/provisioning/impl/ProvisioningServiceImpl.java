/*
 * Reads and writes provisioning data over JDBC: accounts with their form rows, entitlement
 * assignments, and whether a user holds an entitlement. Each read opens one connection and passes
 * it to the helpers, which rebuild a form's structure recursively (readForm) and a row's values by
 * column name (readRow). Writes turn off auto-commit, update the oiu or ent_assign row, write form
 * values through writeRow (which stores only columns the form declares), and commit at the end.
 * SQL errors become GenericProvisioningException with a null error code; missing rows become the
 * matching not-found exception.
 */
package oracle.iam.provisioning.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.platform.Platform;
import oracle.iam.provisioning.exception.AccountNotFoundException;
import oracle.iam.provisioning.exception.EntitlementInstanceNotFoundException;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.exception.UserNotFoundException;
import oracle.iam.provisioning.vo.Account;
import oracle.iam.provisioning.vo.AccountData;
import oracle.iam.provisioning.vo.ApplicationInstance;
import oracle.iam.provisioning.vo.ChildTableRecord;
import oracle.iam.provisioning.vo.Entitlement;
import oracle.iam.provisioning.vo.EntitlementInstance;
import oracle.iam.provisioning.vo.FormInfo;

/**
 * The provisioning service on the operational data source, with the methods the handlers call
 * (Platform.getService hands it out behind the ProvisioningService interface). Accounts (oiu) fill
 * their application instance's form: a form row, and child form rows below it; entitlements are
 * values of a child form field, granted (ent_assign) by a child row of the account.
 */
public class ProvisioningServiceImpl {

    /**
     * One joined query yields the user, the form row key (ud_key), the service flag, the dates and
     * the form key of the account's application instance. The form tree and the row's values are
     * then read on the same connection. The returned ApplicationInstance carries only the account
     * form.
     */
    public Account getAccountDetails(long akey) throws AccountNotFoundException, GenericProvisioningException {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select oiu.usr_key, oiu.ud_key, oiu.service_account,"
                        + " oiu.valid_from, oiu.valid_to, app.form_key from oiu"
                        + " join app_instance app on app.app_instance_key = oiu.app_instance_key where oiu.oiu_key = ?")) {
            ps.setLong(1, akey);
            try (ResultSet rs = ps.executeQuery()) {
                // No row is returned either when the key is unknown or when the account's
                // application instance is missing, since the join is inner.
                if (!rs.next()) {
                    throw new AccountNotFoundException("no account " + akey);
                }
                ApplicationInstance appInstance = new ApplicationInstance();
                // readForm and readRow run on the same connection while this result set is still
                // open.
                appInstance.setAccountForm(readForm(c, rs.getLong("form_key")));
                Account account = new Account(String.valueOf(akey), String.valueOf(rs.getLong("usr_key")), appInstance);
                // The form key and ud_key are passed as text together with the row's values keyed
                // by column name; modify later parses getUdTablePrimaryKey back into a long.
                account.setAccountData(new AccountData(String.valueOf(rs.getLong("form_key")),
                        String.valueOf(rs.getLong("ud_key")), readRow(c, rs.getLong("ud_key"))));
                // getBoolean yields false for NULL, and getTimestamp yields null, so absent dates
                // stay null.
                account.setServiceAccount(rs.getBoolean("service_account"));
                account.setValidFromDate(rs.getTimestamp("valid_from"));
                account.setValidToDate(rs.getTimestamp("valid_to"));
                return account;
            }
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    /**
     * Stores the account's flag, dates and parent form values, and adds, modifies or deletes the
     * child rows its data names.
     */
    public void modify(Account account) throws GenericProvisioningException {
        // A non-numeric row key throws NumberFormatException before any connection is opened.
        long udKey = Long.parseLong(account.getAccountData().getUdTablePrimaryKey());
        // The form structure must be on the account, as getAccountDetails supplies it; writeRow
        // skips values whose keys are not columns of this form.
        FormInfo form = account.getAppInstance().getAccountForm();
        try (Connection c = Platform.getOperationalDS().getConnection()) {
            // The oiu update, the parent row and every child change share one transaction; commit
            // is reached only after every step succeeds.
            c.setAutoCommit(false);
            try (PreparedStatement ps = c.prepareStatement(
                    "update oiu set service_account = ?, valid_from = ?, valid_to = ? where oiu_key = ?")) {
                ps.setBoolean(1, account.isServiceAccount());
                ps.setTimestamp(2, timestamp(account.getValidFromDate()));
                ps.setTimestamp(3, timestamp(account.getValidToDate()));
                ps.setLong(4, Long.parseLong(account.getAccountID()));
                ps.executeUpdate();
            }
            // Parent values go to the account's own form row, udKey.
            writeRow(c, udKey, form, account.getAccountData().getParentData());
            Map<String, ArrayList<ChildTableRecord>> childData = account.getAccountData().getChildData();
            // The loop walks the declared child forms rather than the map's keys, so map entries
            // naming no child form are ignored. A null map or a missing entry skips that form.
            for (FormInfo childForm : form.getChildForms()) {
                if (childData == null || childData.get(childForm.getName()) == null) {
                    continue;
                }
                for (ChildTableRecord record : childData.get(childForm.getName())) {
                    if (record.getAction() == ChildTableRecord.ACTION.Add) {
                        // Add creates a new child row under udKey and then writes its values; the
                        // record's row key is not used.
                        writeRow(c, addRow(c, childForm.getFormKey(), udKey), childForm, record.getChildData());
                    } else if (childRow(c, Long.parseLong(record.getRowKey()), udKey, childForm.getFormKey())) {
                        if (record.getAction() == ChildTableRecord.ACTION.Modify) {
                            writeRow(c, Long.parseLong(record.getRowKey()), childForm, record.getChildData());
                        } else {
                            // Any action other than Add or Modify falls here and deletes the row.
                            deleteRow(c, Long.parseLong(record.getRowKey()));
                        }
                    } else {
                        // An unknown row ends modify before the commit, with no error code and no
                        // cause.
                        throw new GenericProvisioningException(null, "no row " + record.getRowKey() + " of "
                                + childForm.getName() + " in account " + account.getAccountID(), null);
                    }
                }
            }
            c.commit();
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    /**
     * Joins the assignment to its entitlement and to the form field whose column holds the
     * entitlement value. It builds the Entitlement with its form tree, and the instance with its
     * child row key, that row's values and the dates.
     */
    public EntitlementInstance getEntitlementInstance(long entitlementInstanceKey)
            throws EntitlementInstanceNotFoundException, GenericProvisioningException {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select ea.row_key, ea.valid_from, ea.valid_to,"
                        + " ent.ent_key, ent.ent_value, ent.form_key, ff.field_label from ent_assign ea"
                        + " join ent_list ent on ent.ent_key = ea.ent_key"
                        + " join form_field ff on ff.form_key = ent.form_key and ff.column_name = ent.column_name"
                        + " where ea.ent_assign_key = ?")) {
            ps.setLong(1, entitlementInstanceKey);
            try (ResultSet rs = ps.executeQuery()) {
                // Also empty when the entitlement or its form field is missing, because every join
                // is inner.
                if (!rs.next()) {
                    throw new EntitlementInstanceNotFoundException("no entitlement instance " + entitlementInstanceKey);
                }
                Entitlement entitlement = new Entitlement(rs.getLong("ent_key"), rs.getString("ent_value"),
                        readForm(c, rs.getLong("form_key")), rs.getString("field_label"));
                EntitlementInstance instance = new EntitlementInstance(entitlementInstanceKey, entitlement,
                        rs.getLong("row_key"));
                instance.setChildFormValues(readRow(c, rs.getLong("row_key")));
                instance.setValidFromDate(rs.getTimestamp("valid_from"));
                instance.setValidToDate(rs.getTimestamp("valid_to"));
                return instance;
            }
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    /** Stores the instance's dates and the values of its row that are columns of the entitlement's form. */
    public void updateEntitlement(EntitlementInstance instance) throws GenericProvisioningException {
        // The date update and the row write share one transaction. A null values map leaves the
        // row untouched.
        try (Connection c = Platform.getOperationalDS().getConnection()) {
            c.setAutoCommit(false);
            try (PreparedStatement ps = c.prepareStatement(
                    "update ent_assign set valid_from = ?, valid_to = ? where ent_assign_key = ?")) {
                ps.setTimestamp(1, timestamp(instance.getValidFromDate()));
                ps.setTimestamp(2, timestamp(instance.getValidToDate()));
                ps.setLong(3, instance.getEntitlementInstanceKey());
                ps.executeUpdate();
            }
            // Only the keys that are columns of the entitlement's form are written.
            writeRow(c, instance.getRowKey(), instance.getEntitlement().getForm(), instance.getChildFormValues());
            c.commit();
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    /**
     * Whether an account of the user holds the entitlement. The user is named by the user key, the
     * form in which the handlers pass the beneficiary.
     */
    public boolean isEntitlementProvisionedToUser(String userKey, Entitlement entitlement)
            throws UserNotFoundException, GenericProvisioningException {
        // The query returns one row per matching user, holding whether any of that user's accounts
        // has an assignment of the entitlement. An unknown user gives no row, and a user without
        // the entitlement gives false.
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("select exists (select 1 from ent_assign ea"
                        + " join oiu on oiu.oiu_key = ea.oiu_key where oiu.usr_key = usr.usr_key and ea.ent_key = ?)"
                        + " from usr where usr.usr_key = ?")) {
            ps.setLong(1, entitlement.getEntitlementKey());
            // The parse happens here, after the connection is open. Its NumberFormatException is
            // mapped to UserNotFoundException below; for example, "abc" is reported as no user.
            ps.setLong(2, Long.parseLong(userKey));
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new UserNotFoundException("no user " + userKey);
                }
                return rs.getBoolean(1);
            }
        } catch (NumberFormatException e) {
            throw new UserNotFoundException("no user " + userKey);
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    /** A form with its fields, and its child forms. */
    private static FormInfo readForm(Connection c, long formKey) throws SQLException {
        // Runs three queries: the form name, then its fields, then its child forms. It recurses
        // into each child by parent_form_key, so the depth follows the form tree.
        FormInfo form;
        try (PreparedStatement ps = c.prepareStatement("select form_name from form_def where form_key = ?")) {
            ps.setLong(1, formKey);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                form = new FormInfo(formKey, rs.getString(1));
            }
        }
        try (PreparedStatement ps = c.prepareStatement(
                "select field_label, column_name from form_field where form_key = ? order by column_name")) {
            ps.setLong(1, formKey);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Keyed by field label, with column names as values; writeRow walks the
                    // values.
                    form.getColumnsByLabel().put(rs.getString(1), rs.getString(2));
                }
            }
        }
        try (PreparedStatement ps = c.prepareStatement(
                "select form_key from form_def where parent_form_key = ? order by form_key")) {
            ps.setLong(1, formKey);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // The recursive call uses the same connection while this result set is still
                    // open.
                    form.getChildForms().add(readForm(c, rs.getLong(1)));
                }
            }
        }
        return form;
    }

    /** A form row's values by column name. */
    private static HashMap<String, Object> readRow(Connection c, long rowKey) throws SQLException {
        // Values come back as strings. Columns with no form_data row are absent from the map
        // rather than null.
        HashMap<String, Object> values = new HashMap<String, Object>();
        try (PreparedStatement ps = c.prepareStatement("select column_name, value from form_data where row_key = ?")) {
            ps.setLong(1, rowKey);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    values.put(rs.getString(1), rs.getString(2));
                }
            }
        }
        return values;
    }

    /** Stores the values of the form's columns; other keys are no form data. */
    private static void writeRow(Connection c, long rowKey, FormInfo form, Map<String, Object> values)
            throws SQLException {
        // A null map means nothing to write; an empty map also writes nothing.
        if (values == null) {
            return;
        }
        try (PreparedStatement ps = c.prepareStatement("insert into form_data (row_key, column_name, value)"
                + " values (?, ?, ?) on conflict (row_key, column_name) do update set value = excluded.value")) {
            for (String column : form.getColumnsByLabel().values()) {
                // The check is containsKey, so a key present with null clears the column while an
                // absent key keeps the stored value. For example, {"C1": null} clears C1, and {}
                // leaves it as it is.
                if (values.containsKey(column)) {
                    Object value = values.get(column);
                    ps.setLong(1, rowKey);
                    ps.setString(2, column);
                    // Non-string values are stored through toString; for example, a Long 5 becomes
                    // "5".
                    ps.setString(3, value == null ? null : value.toString());
                    ps.executeUpdate();
                }
            }
        }
    }

    private static long addRow(Connection c, long formKey, long parentRowKey) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("insert into form_row (row_key, form_key, parent_row_key)"
                + " select coalesce(max(row_key), 0) + 1, ?, ? from form_row returning row_key")) {
            ps.setLong(1, formKey);
            ps.setLong(2, parentRowKey);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getLong(1);
            }
        }
    }

    /** Whether the row is a row of the child form below the parent row. */
    private static boolean childRow(Connection c, long rowKey, long parentRowKey, long formKey) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(
                "select 1 from form_row where row_key = ? and parent_row_key = ? and form_key = ?")) {
            ps.setLong(1, rowKey);
            ps.setLong(2, parentRowKey);
            ps.setLong(3, formKey);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    private static void deleteRow(Connection c, long rowKey) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("delete from form_row where row_key = ?")) {
            ps.setLong(1, rowKey);
            ps.executeUpdate();
        }
    }

    private static Timestamp timestamp(Date date) {
        // A null date stays null rather than becoming a timestamp.
        return date == null ? null : new Timestamp(date.getTime());
    }
}

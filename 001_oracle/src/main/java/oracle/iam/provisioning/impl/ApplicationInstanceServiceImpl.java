/*
 * Serves application-instance look-ups and writes with JDBC against app_instance. Each search
 * method maps its request to one SQL condition with a single bound value and hands it to find,
 * which appends that condition to the shared SELECT, orders by key and copies each row into an
 * ApplicationInstance. The by-name and by-key look-ups then take the first result through first.
 * Insert and update share setValues for their first four parameters. Every SQLException is wrapped
 * in GenericProvisioningException with a null error code.
 */
package oracle.iam.provisioning.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.iam.platform.Platform;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;
import oracle.iam.provisioning.api.ApplicationInstanceService;
import oracle.iam.provisioning.exception.ApplicationInstanceNotFoundException;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.vo.ApplicationInstance;

/**
 * The application instance service on the operational data source (app_instance, with the names
 * of its resource object in obj and of its IT resource in svr). A key of 0 stands for none.
 */
public class ApplicationInstanceServiceImpl implements ApplicationInstanceService {

    /**
     * Ends in "where " so each caller appends exactly one condition with one placeholder. The left
     * joins keep instances that have no object or IT resource, whose names then come back null.
     * The seven columns are read by position in find.
     */
    private static final String SELECT = "select a.app_instance_key, a.app_instance_name, a.display_name,"
            + " a.object_key, o.obj_name, a.it_resource_key, s.svr_name from app_instance a"
            + " left join obj o on o.obj_key = a.object_key left join svr s on s.svr_key = a.it_resource_key where ";

    /**
     * Maps the search attribute names to key columns for EQUAL searches. It is filled once in the
     * static block and only read afterwards.
     */
    private static final Map<String, String> KEY_COLUMNS = new HashMap<String, String>();
    static {
        KEY_COLUMNS.put("appInstanceKey", "a.app_instance_key");
        KEY_COLUMNS.put("APP_INSTANCE.OBJECT_KEY", "a.object_key");
        KEY_COLUMNS.put("itResourceKey", "a.it_resource_key");
    }

    @Override
    public List<ApplicationInstance> findApplicationInstance(SearchCriteria criteria, HashMap<String, Object> configParams)
            throws GenericProvisioningException {
        // The first argument names the attribute and the second holds the value to compare with.
        Object attribute = criteria.getFirstArgument();
        Object value = criteria.getSecondArgument();
        SearchCriteria.Operator operator = criteria.getOperator();
        if ("appInstanceName".equals(attribute) && operator == SearchCriteria.Operator.EQUAL) {
            // EQUAL on the name is a LIKE. The text is escaped first so a literal % or _ matches
            // only itself, and only then is * turned into %. For example, "HR_App*" becomes
            // "HR\_App%", which matches "HR_App" and "HR_AppProd" but not "HRxApp". A null value
            // binds NULL, which matches no row.
            return find("a.app_instance_name like ?", value == null ? null : escape((String) value).replace('*', '%'));
        }
        if ("appInstanceName".equals(attribute) && operator == SearchCriteria.Operator.CONTAINS) {
            // CONTAINS wraps the escaped text in %, and * stays literal here. For example, "a_b"
            // becomes "%a\_b%".
            return find("a.app_instance_name like ?", "%" + escape((String) value) + "%");
        }
        if (KEY_COLUMNS.containsKey(attribute) && operator == SearchCriteria.Operator.EQUAL) {
            // The value's toString is parsed, so both "42" and 42 search key 42. Non-numeric text
            // throws NumberFormatException rather than GenericProvisioningException.
            return find(KEY_COLUMNS.get(attribute) + " = ?", Long.valueOf(value.toString()));
        }
        // Any other attribute, or the name with an operator other than EQUAL or CONTAINS, is
        // rejected with an unchecked exception.
        throw new IllegalArgumentException("no search by " + attribute + " " + operator);
    }

    @Override
    public ApplicationInstance findApplicationInstanceByName(String appInstanceName)
            throws ApplicationInstanceNotFoundException, GenericProvisioningException {
        // Exact equality with no wildcards. If several instances share the name, the one with the
        // smallest key wins, because find orders by key.
        return first(find("a.app_instance_name = ?", appInstanceName), appInstanceName);
    }

    @Override
    public ApplicationInstance findApplicationInstanceByKey(long appInstanceKey)
            throws ApplicationInstanceNotFoundException, GenericProvisioningException {
        return first(find("a.app_instance_key = ?", appInstanceKey), String.valueOf(appInstanceKey));
    }

    @Override
    public long addApplicationInstance(ApplicationInstance appInstance) throws GenericProvisioningException {
        // The new key is computed inside the insert as one above the current maximum, or 1 for an
        // empty table. The returning clause hands it back so it can be stored in the passed object
        // and returned.
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("insert into app_instance (app_instance_key,"
                        + " app_instance_name, display_name, object_key, it_resource_key)"
                        + " select coalesce(max(app_instance_key), 0) + 1, ?, ?, ?, ? from app_instance"
                        + " returning app_instance_key")) {
            // Binds parameters 1 to 4: the name, display name, object key and IT resource key.
            setValues(ps, appInstance);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                appInstance.setApplicationInstanceKey(rs.getLong(1));
                return appInstance.getApplicationInstanceKey();
            }
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    @Override
    public void updateApplicationInstance(ApplicationInstance appInstance)
            throws ApplicationInstanceNotFoundException, GenericProvisioningException {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("update app_instance set app_instance_name = ?,"
                        + " display_name = ?, object_key = ?, it_resource_key = ? where app_instance_key = ?")) {
            setValues(ps, appInstance);
            ps.setLong(5, appInstance.getApplicationInstanceKey());
            // Zero updated rows means no instance has this key. The exception escapes the try
            // untouched, because only SQLException is caught.
            if (ps.executeUpdate() == 0) {
                throw new ApplicationInstanceNotFoundException("no application instance "
                        + appInstance.getApplicationInstanceKey());
            }
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
    }

    private static void setValues(PreparedStatement ps, ApplicationInstance appInstance) throws SQLException {
        ps.setString(1, appInstance.getApplicationInstanceName());
        ps.setString(2, appInstance.getDisplayName());
        // A key of 0 is stored as SQL NULL. find reads NULL back through getLong as 0, so "none"
        // round-trips.
        ps.setObject(3, appInstance.getObjectKey() == 0 ? null : appInstance.getObjectKey(), java.sql.Types.BIGINT);
        ps.setObject(4, appInstance.getItResourceKey() == 0 ? null : appInstance.getItResourceKey(), java.sql.Types.BIGINT);
    }

    /** Text for LIKE that matches itself: the escape character, % and _ escaped. */
    private static String escape(String text) {
        // Backslashes must be doubled first; otherwise the backslashes added before % and _ would
        // be doubled too. For example, "50%_x\" becomes "50\%\_x\\".
        return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    private static ApplicationInstance first(List<ApplicationInstance> found, String name)
            throws ApplicationInstanceNotFoundException {
        // An empty result becomes a not-found exception naming the searched name or key text.
        if (found.isEmpty()) {
            throw new ApplicationInstanceNotFoundException("no application instance " + name);
        }
        return found.get(0);
    }

    private static List<ApplicationInstance> find(String condition, Object value) throws GenericProvisioningException {
        List<ApplicationInstance> found = new ArrayList<ApplicationInstance>();
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement(SELECT + condition + " order by a.app_instance_key")) {
            // setObject lets the one helper bind either a String pattern or a Long key.
            ps.setObject(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ApplicationInstance appInstance = new ApplicationInstance();
                    appInstance.setApplicationInstanceKey(rs.getLong(1));
                    appInstance.setApplicationInstanceName(rs.getString(2));
                    appInstance.setDisplayName(rs.getString(3));
                    // getLong yields 0 for NULL, so an instance with no object comes back with key
                    // 0 and a null name, as does a missing IT resource at column 6.
                    appInstance.setObjectKey(rs.getLong(4));
                    appInstance.setObjectName(rs.getString(5));
                    appInstance.setItResourceKey(rs.getLong(6));
                    appInstance.setItResourceName(rs.getString(7));
                    found.add(appInstance);
                }
            }
        } catch (SQLException e) {
            throw new GenericProvisioningException(null, e.getMessage(), e);
        }
        return found;
    }
}

/*
 * Exercises the application-instance import/export handler on the test database: creating an
 * instance from object and IT resource names, searching with patterns, finding instances by a key
 * column, updating by display value, and the failure cases. The schema and the two seeded
 * instances are loaded once for the whole class, and all the tests share them. A failed create
 * must leave no row, because the exact search results in importSearchAndUpdate would change if one
 * were stored.
 */
package oracle.iam.provisioning.dmhandler;

import static oracle.iam.testsupport.TestDatabase.query;
import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.selmedor.xl.dataaccess.tcDataSetException;
import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaInstanceIntf;

import oracle.iam.provisioning.exception.ApplicationInstanceNotFoundException;
import oracle.iam.provisioning.vo.ApplicationInstance;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The import/export handler, created by class name as the import framework does, on the test database. */
class ApplicationInstanceHandlerTest {

    /** Object 11 "AD User", IT resource 21 "AD Server"; instance 5 "Directory" uses both, instance 6 "Mail" neither. */
    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        sql("oim_core", "insert into obj values (11, 'AD User'), (12, 'Mail User')", "insert into svr values (21, 'AD Server')",
                "insert into app_instance values (5, 'Directory', null, 'Directory', 11, 21), (6, 'Mail', null, 'Mail', 12, null)");
    }

    /**
     * The field initializer can throw checked reflection exceptions, so every constructor must
     * declare them. That is why the empty constructor below has a throws clause.
     */
    private final ApplicationInstanceHandler handler = (ApplicationInstanceHandler) Class
            .forName(ApplicationInstanceHandler.class.getName()).getDeclaredConstructor().newInstance();

    ApplicationInstanceHandlerTest() throws Exception {
    }

    @Test
    void importSearchAndUpdate() throws Exception {
        // The handler turns the names into keys: "AD User" becomes 11 and "AD Server" becomes 21.
        // The query below checks this as "App_1 App one 11 21".
        handler.createObject(instance("App_1", Map.of("applicationInstanceName", "App_1", "displayName", "App one",
                "objectName", "AD User", "itResourceName", "AD Server")));
        assertEquals("App_1 App one 11 21", query("oim_core", "select app_instance_name || ' ' || display_name || ' ' || object_key"
                + " || ' ' || it_resource_key from app_instance where app_instance_name = 'App_1'"));

        // A pattern without * still matches inside the name: "p_" finds App_1. It does not find
        // Directory or Mail, which contain no "p".
        assertEquals(List.of("App_1"), names(handler.searchObject(null, "p_")));
        assertEquals(List.of("App_1"), names(handler.searchObject(null, "App*")));
        // Although App_1 contains "pp", "pp*" finds nothing, so a pattern with * is anchored at
        // the start of the name.
        assertEquals(List.of(), names(handler.searchObject(null, "pp*")));
        // "p%" finds nothing, so % is not a wildcard here.
        assertEquals(List.of(), names(handler.searchObject(null, "p%")));
        // "*" returns every instance; the expected list puts the two seeded rows before App_1.
        assertEquals(List.of("Directory", "Mail", "App_1"), names(handler.searchObject(null, "*")));

        // The second argument names the key column. Object 11 and IT resource 21 each match
        // Directory and the new App_1, while Mail has neither.
        assertEquals(List.of("Directory", "App_1"), names(handler.reteriveChildren(null, "OBJ_KEY", "11", null)));
        assertEquals(List.of("Directory", "App_1"), names(handler.reteriveChildren(null, "SVR_KEY", "21", null)));
        assertEquals(List.of("Mail"), names(handler.reteriveChildren(null, "applicationInstanceKey", "6", null)));
        // A column name the handler does not know is rejected instead of being ignored.
        assertThrows(IllegalArgumentException.class, () -> handler.reteriveChildren(null, "UNKNOWN", "6", null));

        // The row is found by the display value "App_1". Only displayName is passed, and the keys
        // 11 and 21 must stay as they were.
        handler.updateObject(instance("App_1", Map.of("displayName", "App One")));
        assertEquals("App_1 App One 11 21", query("oim_core", "select app_instance_name || ' ' || display_name || ' ' || object_key"
                + " || ' ' || it_resource_key from app_instance where app_instance_name = 'App_1'"));
    }

    @Test
    void unknownObjectNameStoresNothing() throws Exception {
        // "No Such Object" has no obj row, so the create fails. The count that follows shows
        // nothing was written.
        assertThrows(tcDataSetException.class, () -> handler.createObject(instance("Ghost",
                Map.of("applicationInstanceName", "Ghost", "objectName", "No Such Object", "itResourceName", "AD Server"))));
        assertEquals("0", query("oim_core", "select count(*) from app_instance where app_instance_name = 'Ghost'"));
    }

    @Test
    void unknownDisplayNameOnUpdate() {
        assertThrows(ApplicationInstanceNotFoundException.class,
                () -> handler.updateObject(instance("No Such App", Map.of("displayName", "x"))));
    }

    /**
     * Builds a schema instance that carries only the display value and the attribute map given to
     * the handler.
     */
    private static ApiSchemaInstanceIntf instance(String displayValue, Map<String, Object> attributes) {
        return new ApiSchemaInstanceIntf() {
            public String getDisplayValue() {
                return displayValue;
            }

            public Map<String, Object> getAttributes() {
                return attributes;
            }
        };
    }

    /**
     * Casts the handler's result to a list of application instances and keeps its order, so the
     * assertions check order as well as contents.
     */
    private static List<String> names(Object found) {
        List<String> names = new ArrayList<String>();
        for (Object appInstance : (List<?>) found) {
            names.add(((ApplicationInstance) appInstance).getApplicationInstanceName());
        }
        return names;
    }
}

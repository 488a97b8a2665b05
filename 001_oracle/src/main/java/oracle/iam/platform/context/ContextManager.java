package oracle.iam.platform.context;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of the current call, bound to the thread; the host sets its values.
 */
public class ContextManager {

    /** The user name of a caller that has not signed in. */
    public static final String ANONYMOUSUSER = "ANONYMOUS";

    /** The value key of the signed-in user's login. */
    public static final String USER_LOGIN = "USER_LOGIN";

    private static final ThreadLocal<Map<String, Object>> VALUES = ThreadLocal.withInitial(HashMap::new);

    public static Object getValue(String key) {
        return VALUES.get().get(key);
    }

    public static void setValue(String key, Object value) {
        VALUES.get().put(key, value);
    }

    /** Details of a user, by the key of the user attribute that holds them. */
    public enum USERDETAILS {
        EMAIL("usr_email");

        private final String key;

        USERDETAILS(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}

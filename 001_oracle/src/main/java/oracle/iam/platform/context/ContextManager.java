package oracle.iam.platform.context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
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

    /** The thread's context: its values, or null when none is set. */
    public static Object getContext() {
        return VALUES.get().isEmpty() ? null : VALUES.get();
    }

    /** The thread's context as a string that a remote call carries; its values must be serializable. */
    public static String wrapContext() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new HashMap<String, Object>(VALUES.get()));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** Makes a context that wrapContext gave the thread's context; null leaves the thread without one. */
    @SuppressWarnings("unchecked")
    public static void unwrapContext(String context) throws Exception {
        VALUES.get().clear();
        if (context != null) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(context)))) {
                VALUES.get().putAll((Map<String, Object>) in.readObject());
            }
        }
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

package oracle.iam.platform.context;

/**
 * The context of the current call.
 */
public class ContextManager {

    /** The user name of a caller that has not signed in. */
    public static final String ANONYMOUSUSER = "ANONYMOUS";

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

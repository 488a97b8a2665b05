package oracle.iam.platform.context;

/**
 * The context of the current call.
 */
public class ContextManager {

    /** The user name of a caller that has not signed in. */
    public static final String ANONYMOUSUSER = "ANONYMOUS";
}

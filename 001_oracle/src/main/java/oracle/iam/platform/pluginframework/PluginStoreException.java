package oracle.iam.platform.pluginframework;

/** The plugin documents could not be read. */
public class PluginStoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public PluginStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}

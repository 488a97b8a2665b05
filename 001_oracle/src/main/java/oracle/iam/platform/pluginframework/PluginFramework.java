package oracle.iam.platform.pluginframework;

/**
 * The plugin framework: plugins are registered in plugin documents (root oimplugins, read with the
 * oracle.iam.platform.jaxb classes) named oim-plugins.xml on the classpath, read once.
 */
public class PluginFramework {

    public static final String PLUGIN_DOCUMENT = "oim-plugins.xml";

    private static PluginRegistry registry;

    public static synchronized PluginRegistry getPluginRegistry() throws PluginStoreException {
        if (registry == null) {
            registry = new PluginRegistry(PLUGIN_DOCUMENT);
        }
        return registry;
    }
}

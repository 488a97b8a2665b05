/*
 * Maps each plugin point to plugin class names, read from every document of the given name that
 * the class loader finds, and creates plugins by reflection on request. The map is filled only in
 * the constructor. getPluginInstance checks the id against getPluginIDs before loading, so only
 * listed class names are instantiated.
 */
package oracle.iam.platform.pluginframework;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.iam.platform.jaxb.ObjectFactory;
import oracle.iam.platform.jaxb.Oimplugins;
import oracle.iam.platform.jaxb.PluginType;
import oracle.iam.platform.jaxb.PluginsType;

/**
 * The registered plugins by plugin point, in document order. A plugin's id is its class name.
 */
public class PluginRegistry {

    /**
     * Plugin points keep first-seen order; each list keeps document order, duplicates included.
     */
    private final Map<String, List<String>> plugins = new LinkedHashMap<String, List<String>>();

    PluginRegistry(String document) throws PluginStoreException {
        try {
            Unmarshaller unmarshaller = JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller();
            // Every match on the classpath is read and merged; when none is found the registry
            // stays empty.
            Enumeration<URL> documents = PluginRegistry.class.getClassLoader().getResources(document);
            while (documents.hasMoreElements()) {
                Oimplugins oimplugins = (Oimplugins) unmarshaller.unmarshal(documents.nextElement());
                for (PluginsType point : oimplugins.getPlugins()) {
                    for (PluginType plugin : point.getPlugin()) {
                        plugins.computeIfAbsent(point.getPluginpoint(), p -> new ArrayList<String>())
                                .add(plugin.getPluginclass());
                    }
                }
            }
        } catch (IOException | JAXBException e) {
            // Any read or parse failure aborts the whole registry.
            throw new PluginStoreException(document, e);
        }
    }

    public List<String> getPluginIDs(String pluginPoint) {
        // An unknown point yields an immutable empty list rather than null.
        return plugins.getOrDefault(pluginPoint, Collections.<String>emptyList());
    }

    /** A new instance of the plugin. */
    public Object getPluginInstance(String pluginPoint, String pluginId) throws PluginException {
        if (!getPluginIDs(pluginPoint).contains(pluginId)) {
            throw new PluginException(pluginPoint + " " + pluginId, null);
        }
        try {
            // Each call builds a new object through the no-argument constructor; a missing class,
            // a missing constructor or a throwing constructor becomes a PluginException.
            return Class.forName(pluginId).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new PluginException(pluginPoint + " " + pluginId, e);
        }
    }
}

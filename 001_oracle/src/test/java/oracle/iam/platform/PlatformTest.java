/*
 * Reads the same oim-config.xml in two ways: through Platform.getConfiguration for cache and
 * discovery settings, and by unmarshalling it directly with the oracle.iam.config.jaxb context.
 * Both views are expected to report the same front-end URL.
 */
package oracle.iam.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.xml.bind.JAXBContext;

import oracle.iam.config.jaxb.XmlConfig;
import oracle.iam.platform.utils.Configuration;

import org.junit.jupiter.api.Test;

class PlatformTest {

    @Test
    void configurationDocumentReadsInBothBindings() throws Exception {
        Configuration config = Platform.getConfiguration();
        assertEquals(10000, config.getCacheConfig().getXLCacheProviderProps().getSize());
        assertEquals("cache.algorithm", config.getCacheConfig().getXLCacheProviderProps().getProperties().getProperty().get(0).getName());
        // Loads the document from the classpath through this class's loader; unmarshal returns
        // Object, hence the cast.
        XmlConfig upgradeView = (XmlConfig) JAXBContext.newInstance("oracle.iam.config.jaxb").createUnmarshaller()
            .unmarshal(getClass().getClassLoader().getResource("oim-config.xml"));
        assertEquals("http://localhost:7001", upgradeView.getDiscoveryConfig().getOimFrontEndURL());
        assertEquals("http://localhost:7001", config.getDiscoveryConfig().getOimFrontEndURL());
    }
}

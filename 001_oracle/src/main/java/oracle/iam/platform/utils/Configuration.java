package oracle.iam.platform.utils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.iam.platform.config.CacheConfig;
import oracle.iam.platform.config.DiscoveryConfig;

/**
 * The server configuration as the runtime reads it: the parts of the configuration document
 * (root xmlConfig, bound in full by oracle.iam.config.jaxb) that the server uses.
 */
@XmlRootElement(name = "xmlConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class Configuration {

    protected DiscoveryConfig discoveryConfig;
    protected CacheConfig cacheConfig;

    public DiscoveryConfig getDiscoveryConfig() {
        return discoveryConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }
}

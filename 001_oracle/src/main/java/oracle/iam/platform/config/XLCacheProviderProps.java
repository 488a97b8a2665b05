package oracle.iam.platform.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The cache provider's properties: its capacity, the cluster's multicast configuration or address,
 * and custom properties handed to the provider as they are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XLCacheProviderProps {

    protected int size;
    protected String multicastConfig;
    protected String multicastAddress;
    protected Properties properties;

    public int getSize() {
        return size;
    }

    public String getMulticastConfig() {
        return multicastConfig;
    }

    public String getMulticastAddress() {
        return multicastAddress;
    }

    public Properties getProperties() {
        return properties;
    }
}

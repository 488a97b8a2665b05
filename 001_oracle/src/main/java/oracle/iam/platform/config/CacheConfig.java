package oracle.iam.platform.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The cache part of the configuration document: the provider class, the expiration time of an
 * entry in seconds, whether the cache is clustered, and the provider's properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CacheConfig {

    protected String provider;
    protected int expirationTime;
    protected boolean clustered;
    @XmlElement(name = "xlCacheProviderProps")
    protected XLCacheProviderProps xlCacheProviderProps;

    public String getProvider() {
        return provider;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isClustered() {
        return clustered;
    }

    public XLCacheProviderProps getXLCacheProviderProps() {
        return xlCacheProviderProps;
    }
}

package oracle.iam.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the server config document (oim-config.xml). The schema is not in the repository: only
 * the parts read through this binding have fields.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlConfig {

    protected DiscoveryConfig discoveryConfig;

    public DiscoveryConfig getDiscoveryConfig() {
        return discoveryConfig;
    }
}

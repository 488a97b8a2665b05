package oracle.iam.platform.config;

/**
 * The discovery part of the configuration document, bound as oracle.iam.config.jaxb binds it.
 */
public class DiscoveryConfig extends oracle.iam.config.jaxb.DiscoveryConfig {
}

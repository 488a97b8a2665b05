/*
 * Edits a security configuration file through its serializer and merges the policy stores it
 * names. updateJpsConfig reads the file, finds or adds a policy store provider, adds an instance
 * and a context for each new entry, then writes the whole configuration back to the same path.
 * migrateSecuirtyStore reads the same kind of file, resolves the source and destination contexts
 * to their policy store instances, opens both relative to the file's folder and merges source into
 * destination. Both methods find contexts through the same name lookup.
 */
package oracle.iam.oimupgrade.standalone.feature.authorization.util;

import java.io.File;
import java.util.Map;

import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.v11_1.config.jaxb.JpsConfig;
import oracle.security.jps.v11_1.config.jaxb.JpsConfigSerializer;
import oracle.security.jps.v11_1.config.jaxb.JpsContextType;
import oracle.security.jps.v11_1.config.jaxb.PropertyType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceRefType;
import oracle.security.jps.v11_1.config.jaxb.ServiceInstanceType;
import oracle.security.jps.v11_1.config.jaxb.ServiceProviderType;
import oracle.security.jps.v11_1.config.jaxb.ServiceType;

/**
 * Moves application policies (jazn-data files) into the policy store of a security configuration.
 */
public class JpsMigrationUtil {

	/**
	 * Adds to the configuration, for each entry, a file-based policy store at the entry's path and a
	 * context named by the entry's key that uses it; entries whose context exists are skipped.
	 */
	public static void updateJpsConfig(String jpsConfigFile, Map<String, String> contexts) throws Exception {
		JpsConfigSerializer serializer = new JpsConfigSerializer();
		JpsConfig config = serializer.unmarshall(jpsConfigFile);
		ServiceProviderType provider = null;
		for (ServiceProviderType p : config.getServiceProviders().getServiceProvider()) {
			// The null check keeps the first policy store provider in list order, and later ones
			// are ignored.
			if (provider == null && p.getType() == ServiceType.POLICY_STORE) {
				provider = p;
			}
		}
		// With no policy store provider present, one is added so that each new instance has a
		// provider to point at.
		if (provider == null) {
			provider = new ServiceProviderType();
			provider.setName("policystore.xml.provider");
			provider.setType(ServiceType.POLICY_STORE);
			config.getServiceProviders().getServiceProvider().add(provider);
		}
		for (Map.Entry<String, String> e : contexts.entrySet()) {
			// An existing context with that name, whatever it holds, skips the entry, so running
			// again with the same map adds nothing.
			if (context(config, e.getKey()) != null) {
				continue;
			}
			ServiceInstanceType instance = new ServiceInstanceType();
			instance.setName(e.getKey());
			instance.setProvider(provider);
			PropertyType location = new PropertyType();
			location.setName("location");
			location.setValue(e.getValue());
			instance.getProperty().add(location);
			// The instance and the context both take the entry's key as their name, and the
			// context refers to the instance.
			config.getServiceInstances().getServiceInstance().add(instance);
			JpsContextType context = new JpsContextType();
			context.setName(e.getKey());
			ServiceInstanceRefType ref = new ServiceInstanceRefType();
			ref.setRef(instance);
			context.getServiceInstanceRef().add(ref);
			config.getJpsContexts().getJpsContext().add(context);
		}
		// Nothing is written until every entry has been processed, so an exception earlier leaves
		// the file as it was.
		serializer.marshall(config, jpsConfigFile);
	}

	/**
	 * Options: type (policyStore), configFile, src (a context name) and, optionally, dst (the
	 * default context when absent). Adds the application roles, members and grants of src's policy
	 * store that dst's store lacks.
	 */
	public static void migrateSecuirtyStore(Map<String, String> options) throws Exception {
		// Any type other than policyStore, including a missing one, fails before the file is read.
		if (!"policyStore".equals(options.get("type"))) {
			throw new IllegalArgumentException("Only policyStore migration is supported: " + options.get("type"));
		}
		File configFile = new File(options.get("configFile"));
		JpsConfig config = new JpsConfigSerializer().unmarshall(configFile.getPath());
		// containsKey decides, not the value, so an explicit dst mapped to null still replaces the
		// default context.
		String dst = options.containsKey("dst") ? options.get("dst") : config.getJpsContexts().getDefault();
		PolicyStore source = PolicyStore.open(configFile.getParentFile(), policyStore(config, options.get("src")));
		PolicyStore target = PolicyStore.open(configFile.getParentFile(), policyStore(config, dst));
		target.merge(source);
		// The target is saved only after merge returns.
		target.save();
	}

	private static JpsContextType context(JpsConfig config, String name) {
		for (JpsContextType c : config.getJpsContexts().getJpsContext()) {
			// Names match exactly and case-sensitively, and the first match is returned.
			if (c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	private static ServiceInstanceType policyStore(JpsConfig config, String contextName) {
		JpsContextType context = context(config, contextName);
		if (context != null) {
			for (ServiceInstanceRefType ref : context.getServiceInstanceRef()) {
				// A reference counts only when it points to a service instance whose provider is a
				// policy store provider; the first one found wins.
				if (ref.getRef() instanceof ServiceInstanceType && ((ServiceInstanceType) ref.getRef()).getProvider() instanceof ServiceProviderType
						&& ((ServiceProviderType) ((ServiceInstanceType) ref.getRef()).getProvider()).getType() == ServiceType.POLICY_STORE) {
					return (ServiceInstanceType) ref.getRef();
				}
			}
		}
		// Both an unknown context and a context with no policy store reference end here.
		throw new IllegalArgumentException("No policy store in the context " + contextName);
	}
}

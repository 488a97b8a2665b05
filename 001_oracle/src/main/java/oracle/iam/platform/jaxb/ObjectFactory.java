/*
 * Builds empty instances of the plugin, plugin point, plugin instance, metadata and mapping types,
 * one method per type. Nested types such as Oimplugininstances.Plugininstances.Mapping get their
 * own method, named by joining the outer and inner names. Each call returns a new object.
 */
package oracle.iam.platform.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public PluginpointsType createPluginpointsType() {
		return new PluginpointsType();
	}

	public PluginpointType createPluginpointType() {
		return new PluginpointType();
	}

	public Oimpluginpoints createOimpluginpoints() {
		return new Oimpluginpoints();
	}

	public PluginsType createPluginsType() {
		return new PluginsType();
	}

	public Oimplugininstances.Plugininstances createOimplugininstancesPlugininstances() {
		return new Oimplugininstances.Plugininstances();
	}

	public PluginType createPluginType() {
		return new PluginType();
	}

	public MetadataType createMetadataType() {
		return new MetadataType();
	}

	public PluginpointType.ExpectedMetadata createPluginpointTypeExpectedMetadata() {
		return new PluginpointType.ExpectedMetadata();
	}

	public Oimplugins createOimplugins() {
		return new Oimplugins();
	}

	public Oimplugininstances createOimplugininstances() {
		return new Oimplugininstances();
	}

	/**
	 * The mapping class is nested two levels deep, inside Plugininstances, which is inside
	 * Oimplugininstances.
	 */
	public Oimplugininstances.Plugininstances.Mapping createOimplugininstancesPlugininstancesMapping() {
		return new Oimplugininstances.Plugininstances.Mapping();
	}

	public PluginpointType.Resolver createPluginpointTypeResolver() {
		return new PluginpointType.Resolver();
	}

	public MappingType createMappingType() {
		return new MappingType();
	}

}

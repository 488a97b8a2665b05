/*
 * Field access binds pluginpoint from an attribute, and binds plugin from the repeated child
 * elements, in document order.
 */
package oracle.iam.platform.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** The plugins of one plugin point: &lt;plugin pluginclass="..."/&gt; elements. */
@XmlAccessorType(XmlAccessType.FIELD)
public class PluginsType {

	@XmlAttribute(required = true)
	protected String pluginpoint;

	/**
	 * Created empty and returned as it is by getPlugin, so callers get the live list and never
	 * null.
	 */
	protected List<PluginType> plugin = new ArrayList<PluginType>();

	public String getPluginpoint() {
		return pluginpoint;
	}

	public List<PluginType> getPlugin() {
		return plugin;
	}
}

/*
 * Binds one plugin element by field access; its required pluginclass attribute holds the plugin
 * class as plain text.
 */
package oracle.iam.platform.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class PluginType {

	@XmlAttribute(required = true)
	protected String pluginclass;

	public String getPluginclass() {
		return pluginclass;
	}
}

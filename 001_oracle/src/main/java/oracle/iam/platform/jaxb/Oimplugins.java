package oracle.iam.platform.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** A plugin document: &lt;oimplugins&gt; with one &lt;plugins pluginpoint="..."&gt; per plugin point. */
@XmlRootElement(name = "oimplugins")
@XmlAccessorType(XmlAccessType.FIELD)
public class Oimplugins {

	protected List<PluginsType> plugins = new ArrayList<PluginsType>();

	public List<PluginsType> getPlugins() {
		return plugins;
	}
}

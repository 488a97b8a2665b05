package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonPlugins {

	private List<Plugin> plugin = new ArrayList<Plugin>();

	public List<Plugin> getPlugin() {
		return plugin;
	}
}

/*
 * Groups plugin elements under the release named by the from attribute. The list keeps document
 * order and is empty, not null, when there are none.
 */
package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class Plugins {

	@XmlAttribute
	private String from;
	private List<Plugin> plugin = new ArrayList<Plugin>();

	public String getFrom() {
		return from;
	}

	public List<Plugin> getPlugin() {
		return plugin;
	}
}

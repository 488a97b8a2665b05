/*
 * Describes one upgrade plugin. Four values come from the plugin element's XML attributes and an
 * optional params child, and they are exposed only through getters because JAXB sets the fields
 * directly.
 */
package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class Plugin {

	@XmlAttribute
	private String featureID;
	@XmlAttribute
	private String upgradeClass;
	/**
	 * enabled is kept as the raw attribute text rather than a boolean, and it is null when the
	 * attribute is absent.
	 */
	@XmlAttribute
	private String enabled;
	@XmlAttribute
	private String server;
	private Params params;

	public String getFeatureID() {
		return featureID;
	}

	public String getUpgradeClass() {
		return upgradeClass;
	}

	public Params getParams() {
		return params;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getServer() {
		return server;
	}

	/**
	 * For example, featureID F1, upgradeClass C, enabled true and no server give "F1(C,
	 * enabled=true, server=null)".
	 */
	@Override
	public String toString() {
		return featureID + "(" + upgradeClass + ", enabled=" + enabled + ", server=" + server + ")";
	}
}

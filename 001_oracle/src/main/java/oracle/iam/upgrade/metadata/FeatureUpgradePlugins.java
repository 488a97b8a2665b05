/*
 * Holds the commonPlugins and releaseSpecificPlugins child elements. With field access, JAXB fills
 * each field from the element of the same name, and a field stays null when its element is absent.
 */
package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureUpgradePlugins {

	private CommonPlugins commonPlugins;
	private ReleaseSpecificPlugins releaseSpecificPlugins;

	public CommonPlugins getCommonPlugins() {
		return commonPlugins;
	}

	public ReleaseSpecificPlugins getReleaseSpecificPlugins() {
		return releaseSpecificPlugins;
	}
}

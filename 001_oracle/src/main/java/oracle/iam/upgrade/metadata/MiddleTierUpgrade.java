/*
 * Keeps the domainPatching and featureUpgradePlugins children of the mid-tier element in one list,
 * in document order, so both kinds appear interleaved as written.
 */
package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/** Part of the binding of UpgradeMetadata.xml (see UpgradeMetadata). */
@XmlAccessorType(XmlAccessType.FIELD)
public class MiddleTierUpgrade {

	/**
	 * Each child becomes a DomainPatching or a FeatureUpgradePlugins according to its element
	 * name, so a caller has to check the type of each entry.
	 */
	@XmlElements({ @XmlElement(name = "domainPatching", type = DomainPatching.class),
			@XmlElement(name = "featureUpgradePlugins", type = FeatureUpgradePlugins.class) })
	private List<Object> content = new ArrayList<Object>();

	public List<?> getContent() {
		return content;
	}
}

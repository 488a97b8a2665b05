package oracle.iam.upgrade.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.*;

/**
 * Root of the binding of $OIM_HOME/server/upgrade/UpgradeMetadata.xml: the current release with its
 * schema versions, and the mid-tier upgrade (domain patching, common and release-specific feature
 * plugins).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "upgradeMetadata")
public class UpgradeMetadata {

	private CurrentRelease currentRelease;
	private MiddleTierUpgrade middleTierUpgrade;

	public CurrentRelease getCurrentReleaseMetadata() {
		return currentRelease;
	}

	public MiddleTierUpgrade getMiddleTierUpgradeMetadata() {
		return middleTierUpgrade;
	}
}

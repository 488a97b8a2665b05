/*
 * Holds the upgrade path; UpgradeManager.init stores null here when no hop applies.
 */
package oracle.iam.oimupgrade.onehop.vo;

import oracle.iam.oimupgrade.onehop.UpgradePath;

public class BaseVO {

	private UpgradePath upgPath;

	public UpgradePath getUpgPath() {
		return upgPath;
	}

	public void setUpgPath(UpgradePath upgPath) {
		this.upgPath = upgPath;
	}
}

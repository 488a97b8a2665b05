/*
 * Each call returns a new MiddleTierUpgradeManager, whatever mode is passed.
 */
package oracle.iam.oimupgrade.onehop;

public class UpgradeManagerFactory {

	public enum UpgradeMode {
		MiddleTier
	}

	public static UpgradeManager getManager(UpgradeMode mode) {
		return new MiddleTierUpgradeManager(mode);
	}
}

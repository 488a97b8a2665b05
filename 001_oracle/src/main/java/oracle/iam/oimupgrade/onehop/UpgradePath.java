package oracle.iam.oimupgrade.onehop;

import java.util.ArrayList;
import java.util.List;

/**
 * The hops of an upgrade: the releases from the source up to, not including, the target, in
 * release order. Each is the "from" version of a hop.
 */
public class UpgradePath {

	private final List<String> upgradePath = new ArrayList<String>();

	/** The path from source to target, or null when there is no hop between them. */
	public static UpgradePath create(String source, String target) {
		ReleaseVersionsEnum from = ReleaseVersionsEnum.getEnumFromRelString(source);
		ReleaseVersionsEnum to = ReleaseVersionsEnum.getEnumFromRelString(target);
		if (from == null || to == null || from.compareTo(to) >= 0) {
			return null;
		}
		UpgradePath path = new UpgradePath();
		for (ReleaseVersionsEnum r : ReleaseVersionsEnum.values()) {
			if (r.compareTo(from) >= 0 && r.compareTo(to) < 0) {
				path.upgradePath.add(r.getRelString());
			}
		}
		return path;
	}

	public List<String> getUpgradePath() {
		return upgradePath;
	}
}

package oracle.iam.oimupgrade.onehop.util;

import java.util.Map;

/**
 * The run's parameters: the caller's own map, so that what init puts is seen by the caller too.
 */
public class UpgradeProperties {

	private final Map<String, String> paramMap;

	public UpgradeProperties(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}
}

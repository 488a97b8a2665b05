package oracle.iam.oimupgrade.onehop;

/**
 * The releases, in release order.
 */
public enum ReleaseVersionsEnum {
	R1("11.1.1.3.0"), R1PS1("11.1.1.5.0"), R1PS2("11.1.1.7.0"), R2("11.1.2.0.0"), R2PS1("11.1.2.1.0"), R2PS2("11.1.2.2.0");

	private final String relString;

	ReleaseVersionsEnum(String relString) {
		this.relString = relString;
	}

	public String getRelString() {
		return relString;
	}

	/** The release of a version string, or null when it is none of them. */
	public static ReleaseVersionsEnum getEnumFromRelString(String relString) {
		for (ReleaseVersionsEnum r : values()) {
			if (r.relString.equals(relString)) {
				return r;
			}
		}
		return null;
	}
}

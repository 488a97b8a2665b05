package oracle.iam.certification.vo;

/**
 * A certification's configuration (CERT_CONFIG): the composite (DN) that runs its tasks.
 */
public class IDCConfiguration {

    /** The composite of the legacy certification payload. */
    public static final String LEGACY_COMPOSITE = "default/CertificationProcess";

    private final String compositeName;

    public IDCConfiguration(String compositeName) {
        this.compositeName = compositeName;
    }

    /** True for the legacy composite, with or without a revision. */
    public static boolean isLegacyComposite(String compositeName) {
        return compositeName != null && compositeName.split("!")[0].equalsIgnoreCase(LEGACY_COMPOSITE);
    }

    public String getCompositeName() {
        return compositeName;
    }
}

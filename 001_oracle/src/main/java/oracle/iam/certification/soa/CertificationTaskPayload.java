/*
 * Holds a certification task's six values immutably and writes them by hand as the legacy
 * composite's process message. The output is a fixed XML declaration, a root in the legacy
 * namespace under prefix ns2, and one child per value, in the same order as the flexible Process
 * bean. Values are escaped for element text only.
 */
package oracle.iam.certification.soa;

/**
 * Payload of a certification task for the legacy certification composite: the certification, its
 * reviewer and the callback URL, in a fixed layout.
 */
public class CertificationTaskPayload {

    public static final String LEGACY_NAMESPACE = "http://xmlns.oracle.com/CertificationProcess";

    private final String certificationName;
    private final Long certificationId;
    private final String certificationType;
    private final String organizationName;
    private final String reviewer;
    private final String callbackURL;

    public CertificationTaskPayload(String certificationName, Long certificationId, String certificationType,
            String organizationName, String reviewer, String callbackURL) {
        this.certificationName = certificationName;
        this.certificationId = certificationId;
        this.certificationType = certificationType;
        this.organizationName = organizationName;
        this.reviewer = reviewer;
        this.callbackURL = callbackURL;
    }

    /** The process element in the legacy namespace; a null value gives an empty element. */
    public String toXML() {
        // The declaration names UTF-8, so the returned String must be encoded as UTF-8 when it is
        // sent as bytes.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("\n<ns2:process xmlns:ns2=\"").append(LEGACY_NAMESPACE).append("\">");
        // The order of these calls fixes the element order. The id is written through
        // Long.toString, so 42 gives <ns2:certificationId>42</ns2:certificationId>.
        element(xml, "certificationId", certificationId);
        element(xml, "reviewer", reviewer);
        element(xml, "certificationName", certificationName);
        element(xml, "organizationName", organizationName);
        element(xml, "certificationType", certificationType);
        element(xml, "callbackURL", callbackURL);
        return xml.append("\n</ns2:process>").toString();
    }

    private static void element(StringBuilder xml, String name, Object value) {
        // & is replaced first so that the & of the &lt; and &gt; entities added after it is not
        // escaped again; a<b&c becomes a&lt;b&amp;c. Quotes are left as they are, which element
        // text allows.
        String text = value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;");
        xml.append("\n<ns2:").append(name).append('>').append(text).append("</ns2:").append(name).append('>');
    }

    public String getCertificationName() {
        return certificationName;
    }

    public Long getCertificationId() {
        return certificationId;
    }

    public String getCertificationType() {
        return certificationType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getCallbackURL() {
        return callbackURL;
    }
}

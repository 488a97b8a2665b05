/*
 * JAXB bean of the process element's content for flexible certification composites. Field access
 * marshals the seven fields in propOrder under their field names, and any null field is left out.
 * Attributes nests as a child element after the six values, which follow the same order as the
 * legacy CertificationTaskPayload. The class carries no XmlRootElement, so the root element name
 * must be supplied when it is marshalled.
 */
package oracle.iam.certification.payload;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The process element: the certification, its reviewer, the callback URL and the attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "certificationId", "reviewer", "certificationName", "organizationName",
        "certificationType", "callbackURL", "attributes" })
public class Process {

    // A Long rather than a long, so the id can stay unset and be omitted.
    private Long certificationId;
    private String reviewer;
    private String certificationName;
    private String organizationName;
    private String certificationType;
    private String callbackURL;
    private Attributes attributes;

    public void setCertificationId(Long certificationId) {
        this.certificationId = certificationId;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }
}

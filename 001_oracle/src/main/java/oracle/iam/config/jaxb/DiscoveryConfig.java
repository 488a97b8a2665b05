package oracle.iam.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiscoveryConfig complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiscoveryConfig", propOrder = {
    "directDBConfigParams",
    "biPublisherURL",
    "oimFrontEndURL",
    "oimExternalFrontEndURL",
    "oimJNDIURL",
    "backOfficeURL"
})
public class DiscoveryConfig {

    // propOrder lists Java field names, not XML element names, and must name every bound field.
    // Adding a field without listing it there makes JAXBContext creation fail. required only
    // shapes the schema: unless a schema is set on the unmarshaller, a missing element just leaves
    // this null.
    @XmlElement(required = true)
    protected DirectDBConfigParams directDBConfigParams;
    // The XML name is bIPublisherURL. Renaming the field or its accessors leaves documents
    // unchanged, but changing this name breaks existing ones. The default applies only when the
    // element is present and empty. When the element is absent the field stays null.
    @XmlElement(name = "bIPublisherURL", defaultValue = "http://localhost:9704")
    protected String biPublisherURL;
    @XmlElement(defaultValue = "http://localhost:7001")
    protected String oimFrontEndURL;
    @XmlElement(defaultValue = "http://localhost:7001")
    protected String oimExternalFrontEndURL;
    @XmlElement(defaultValue = "t3://localhost:7001/oim")
    protected String oimJNDIURL;
    // This field has no annotation but is still bound as an element, because access is by field.
    // It has no default.
    protected String backOfficeURL;

    /**
     * Gets the value of the directDBConfigParams property.
     * 
     * @return
     *     possible object is
     *     {@link DirectDBConfigParams }
     *     
     */
    public DirectDBConfigParams getDirectDBConfigParams() {
        return directDBConfigParams;
    }

    /**
     * Sets the value of the directDBConfigParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link DirectDBConfigParams }
     *     
     */
    public void setDirectDBConfigParams(DirectDBConfigParams value) {
        this.directDBConfigParams = value;
    }

    /**
     * Gets the value of the biPublisherURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBIPublisherURL() {
        // Returns the raw field, so callers get null rather than the annotated default when the
        // element was absent.
        return biPublisherURL;
    }

    /**
     * Sets the value of the biPublisherURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBIPublisherURL(String value) {
        this.biPublisherURL = value;
    }

    /**
     * Gets the value of the oimFrontEndURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOimFrontEndURL() {
        return oimFrontEndURL;
    }

    /**
     * Sets the value of the oimFrontEndURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOimFrontEndURL(String value) {
        this.oimFrontEndURL = value;
    }

    /**
     * Gets the value of the oimExternalFrontEndURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOimExternalFrontEndURL() {
        return oimExternalFrontEndURL;
    }

    /**
     * Sets the value of the oimExternalFrontEndURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOimExternalFrontEndURL(String value) {
        this.oimExternalFrontEndURL = value;
    }

    /**
     * Gets the value of the oimJNDIURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOimJNDIURL() {
        return oimJNDIURL;
    }

    /**
     * Sets the value of the oimJNDIURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOimJNDIURL(String value) {
        this.oimJNDIURL = value;
    }

    /**
     * Gets the value of the backOfficeURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBackOfficeURL() {
        return backOfficeURL;
    }

    /**
     * Sets the value of the backOfficeURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBackOfficeURL(String value) {
        this.backOfficeURL = value;
    }

}

/*
 * JAXB bean of one custom attribute, marshalled by field as attrName and then attrValue in the
 * package's qualified namespace. Its setters are its only accessors.
 */
package oracle.iam.certification.payload;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A custom attribute: its name and value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "attrName", "attrValue" })
public class DetailType {

    private String attrName;
    private String attrValue;

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}

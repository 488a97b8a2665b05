/*
 * JAXB binding of a title element; its text content becomes the value.
 */
package oracle.iam.connectormgmt.jaxb;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** A title text. */
@XmlType(name = "tTitle")
public class TTitle {

    @XmlValue
    protected String value;
}

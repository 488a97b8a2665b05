/*
 * One name and value pair, bound by field access from two XML attributes; either stays null when
 * its attribute is absent.
 */
package oracle.iam.platform.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Property {

    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

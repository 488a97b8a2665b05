/*
 * Binds a field element by field access: a name attribute and a type child element, both kept as
 * strings.
 */
package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/** A field of the target repository. */
public class FieldDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlElement(name = "type")
    protected String type;
}

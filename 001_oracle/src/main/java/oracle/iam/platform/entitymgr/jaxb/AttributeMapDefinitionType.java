package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlElement;

/** Maps an attribute to a target field. */
public class AttributeMapDefinitionType {

    @XmlElement(name = "entity-attribute")
    protected String entityAttribute;
    @XmlElement(name = "target-field")
    protected String targetField;
}

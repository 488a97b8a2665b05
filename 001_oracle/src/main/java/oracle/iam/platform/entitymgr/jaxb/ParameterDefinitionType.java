package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlAttribute;

/** A parameter that a provider or repository takes. */
public class ParameterDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "type")
    protected String type;
}

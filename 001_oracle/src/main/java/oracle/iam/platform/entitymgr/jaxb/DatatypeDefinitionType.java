package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlAttribute;

/** A data type and the Java type that holds its values. */
public class DatatypeDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "java-type")
    protected String javaType;
}

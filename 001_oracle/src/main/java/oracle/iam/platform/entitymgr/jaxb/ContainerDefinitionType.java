package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlAttribute;

/** A child container of an entity, holding entities of one kind. */
public class ContainerDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "entity")
    protected String entity;
}

package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlAttribute;

/** An entity taking part in a relation. */
public class RelationEntityType {

    @XmlAttribute(name = "name")
    protected String name;
}

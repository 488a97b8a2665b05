package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A relation: the entities it joins, its attributes, target fields and attribute maps. */
public class RelationDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlElement(name = "relation-entity")
    protected List<RelationEntityType> relationEntity = new ArrayList<RelationEntityType>();
    @XmlElement(name = "relation-attributes")
    protected RelationAttributes relationAttributes;
    @XmlElement(name = "target-fields")
    protected TargetFields targetFields;
    @XmlElement(name = "attribute-maps")
    protected AttributeMaps attributeMaps;

    /** The attributes of the relation. */
    @XmlType(name = "")
    public static class RelationAttributes {

        @XmlElement(name = "attribute")
        protected List<AttributeDefinitionType> attribute = new ArrayList<AttributeDefinitionType>();
    }

    /** The fields of the target repository. */
    @XmlType(name = "")
    public static class TargetFields {

        @XmlElement(name = "field")
        protected List<FieldDefinitionType> field = new ArrayList<FieldDefinitionType>();
    }

    /** How attributes map to target fields. */
    @XmlType(name = "")
    public static class AttributeMaps {

        @XmlElement(name = "attribute-map")
        protected List<AttributeMapDefinitionType> attributeMap = new ArrayList<AttributeMapDefinitionType>();
    }
}

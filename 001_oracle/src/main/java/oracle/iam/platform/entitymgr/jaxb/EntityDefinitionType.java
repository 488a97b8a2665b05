package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** An entity: its type, attributes, child entities, control attributes, target fields, attribute maps and metadata. */
public class EntityDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlElement(name = "entity-type")
    protected EntityType entityType;
    @XmlElement(name = "entity-attributes")
    protected EntityAttributes entityAttributes;
    @XmlElement(name = "child-entities")
    protected ChildEntities childEntities;
    @XmlElement(name = "control-attributes")
    protected ControlAttributes controlAttributes;
    @XmlElement(name = "target-fields")
    protected TargetFields targetFields;
    @XmlElement(name = "attribute-maps")
    protected AttributeMaps attributeMaps;
    @XmlElement(name = "metadata-attachment")
    protected MetadataAttachment metadataAttachment;

    /** The kind of entity. */
    @XmlType(name = "")
    public static class EntityType {

        @XmlValue
        protected String value;
    }

    /** The attributes of the entity. */
    @XmlType(name = "")
    public static class EntityAttributes {

        @XmlElement(name = "attribute")
        protected List<AttributeDefinitionType> attribute = new ArrayList<AttributeDefinitionType>();
    }

    /** The child containers of the entity. */
    @XmlType(name = "")
    public static class ChildEntities {

        @XmlElement(name = "child-entity")
        protected List<ContainerDefinitionType> childEntity = new ArrayList<ContainerDefinitionType>();
    }

    /** Attributes that control the entity's handling. */
    @XmlType(name = "")
    public static class ControlAttributes {

        @XmlElement(name = "attribute")
        protected List<Attribute> attribute = new ArrayList<Attribute>();

        /** A control attribute value. */
        @XmlType(name = "")
        public static class Attribute {

            @XmlAttribute(name = "name")
            protected String name;
            @XmlValue
            protected String value;
        }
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

    /** Metadata attached by name. */
    @XmlType(name = "")
    public static class MetadataAttachment {

        @XmlElement(name = "metadata")
        protected List<MetadataAttachmentType> metadata = new ArrayList<MetadataAttachmentType>();
    }
}

/*
 * JAXB binding in the entity metadata namespace, filled by the package's field access; its fields
 * are protected and have no getters.
 */
package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** An entity or relation attribute: name, data type and metadata. */
public class AttributeDefinitionType {

    /**
     * Comes from an XML attribute, while type and metadata-attachment come from child elements.
     */
    @XmlAttribute(name = "name")
    protected String name;
    @XmlElement(name = "type")
    protected String type;
    @XmlElement(name = "metadata-attachment")
    protected MetadataAttachment metadataAttachment;

    /** Metadata attached by name. */
    @XmlType(name = "")
    public static class MetadataAttachment {

        /**
         * Starts empty, so a new instance never holds a null list.
         */
        @XmlElement(name = "metadata")
        protected List<MetadataAttachmentType> metadata = new ArrayList<MetadataAttachmentType>();
    }
}

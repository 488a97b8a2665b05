package oracle.iam.platform.entitymgr.jaxb;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/** A metadata value attached by name. */
public class MetadataAttachmentType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlValue
    protected String value;
}

package oracle.iam.kernel.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One handler registration: the handler class, and the operation and entity type whose
 * orchestrations it takes part in; handlers of one stage run by ascending order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "event-handler-type")
public class EventHandlerType {

    @XmlAttribute(name = "class", required = true)
    protected String clazz;
    @XmlAttribute(name = "entity-type", required = true)
    protected String entityType;
    @XmlAttribute(name = "operation", required = true)
    protected String operation;
    @XmlAttribute(name = "order")
    protected int order;

    public String getClazz() {
        return clazz;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getOperation() {
        return operation;
    }

    public int getOrder() {
        return order;
    }
}

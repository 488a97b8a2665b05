/*
 * Adds no fields: a separate JAXB schema type with the same attributes as EventHandlerType.
 */
package oracle.iam.kernel.jaxb;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "event-handler-type-with-sync")
public class EventHandlerTypeWithSync extends EventHandlerType {
}

/**
 * Binding of the connector installer's document (no namespace): the connector, the connectors it
 * depends on, the pre-install steps and file copies, and the configuration steps.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package oracle.iam.connectormgmt.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

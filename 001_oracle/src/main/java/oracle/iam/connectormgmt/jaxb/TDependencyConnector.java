/*
 * JAXB binding of one connector that must be installed first: a name and a version, read from
 * hyphenated child elements in that order.
 */
package oracle.iam.connectormgmt.jaxb;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A connector that must be installed first. */
@XmlType(name = "tDependencyConnector", propOrder = {"dependencyConnectorName", "dependencyConnectorVersion"})
public class TDependencyConnector {

    @XmlElement(name = "dependency-connector-name")
    protected String dependencyConnectorName;
    @XmlElement(name = "dependency-connector-version")
    protected String dependencyConnectorVersion;
}

/*
 * JAXB binding of one connector entry. The package sets field access, so JAXB fills these fields
 * directly, reading the hyphenated child elements in the propOrder sequence.
 */
package oracle.iam.connectormgmt.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A connector: name, version, the connectors it needs, its pre-install and configuration. */
@XmlType(name = "tConnector", propOrder = {"connectorName", "connectorVersion", "dependencyConnector", "preInstall", "configuration"})
public class TConnector {

    @XmlElement(name = "connector-name")
    protected String connectorName;
    @XmlElement(name = "connector-version")
    protected String connectorVersion;
    // Starts as an empty list, so a connector with no dependency-connector elements gives an empty
    // list, not null.
    @XmlElement(name = "dependency-connector")
    protected List<TDependencyConnector> dependencyConnector = new ArrayList<TDependencyConnector>();
    // XML names are case-sensitive, so documents must spell this element pre-Install, with a
    // capital I.
    @XmlElement(name = "pre-Install")
    protected TPreInstall preInstall;
    protected TConfiguration configuration;
}

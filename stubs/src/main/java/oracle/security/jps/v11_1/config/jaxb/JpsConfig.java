/*
 * Stand-in for the security platform's jps-config.xml model (JAXB). Unmodelled elements and attributes
 * are kept and written back.
 */
package oracle.security.jps.v11_1.config.jaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

@XmlRootElement(name = "jpsConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class JpsConfig {

	@XmlAnyElement
	List<Element> other = new ArrayList<Element>();
	ServiceProvidersType serviceProviders;
	ServiceInstancesType serviceInstances;
	JpsContextsType jpsContexts;
	@XmlAnyAttribute
	Map<QName, String> otherAttributes = new HashMap<QName, String>();
	/** The namespace of the file read, put back on write. */
	@XmlTransient
	String namespace;

	public ServiceProvidersType getServiceProviders() {
		return serviceProviders;
	}

	public ServiceInstancesType getServiceInstances() {
		return serviceInstances;
	}

	public JpsContextsType getJpsContexts() {
		return jpsContexts;
	}
}

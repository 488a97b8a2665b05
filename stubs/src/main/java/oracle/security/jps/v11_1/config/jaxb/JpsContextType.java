/*
 * Stand-in for the security platform's jps-config.xml model (JAXB). Unmodelled elements and attributes
 * are kept and written back.
 */
package oracle.security.jps.v11_1.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
public class JpsContextType {

	@XmlAttribute
	String name;
	List<ServiceInstanceRefType> serviceInstanceRef = new ArrayList<ServiceInstanceRefType>();
	@XmlAnyElement
	List<Element> other = new ArrayList<Element>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ServiceInstanceRefType> getServiceInstanceRef() {
		return serviceInstanceRef;
	}
}

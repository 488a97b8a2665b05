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
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceProviderType {

	@XmlAttribute
	@XmlID
	String name;
	/** Kept as written in the file; getType() maps it. */
	@XmlAttribute
	String type;
	@XmlAnyElement
	List<Element> other = new ArrayList<Element>();
	@XmlAnyAttribute
	Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ServiceType getType() {
		for (ServiceType t : ServiceType.values()) {
			if (t.name().equals(type)) {
				return t;
			}
		}
		return ServiceType.UNKNOWN;
	}

	public void setType(ServiceType type) {
		this.type = type.name();
	}
}

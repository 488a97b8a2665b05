/*
 * Stand-in for the security platform's jps-config.xml model (JAXB). Unmodelled elements and attributes
 * are kept and written back.
 */
package oracle.security.jps.v11_1.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class PropertyType {

	@XmlAttribute
	String name;
	@XmlAttribute
	String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Stand-in for the security platform's jps-config.xml model (JAXB). Unmodelled elements and attributes
 * are kept and written back.
 */
package oracle.security.jps.v11_1.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceInstanceRefType {

	@XmlAttribute
	@XmlIDREF
	Object ref;

	public Object getRef() {
		return ref;
	}

	public void setRef(Object ref) {
		this.ref = ref;
	}
}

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

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceProvidersType {

	List<ServiceProviderType> serviceProvider = new ArrayList<ServiceProviderType>();
	@XmlAnyElement
	List<Element> other = new ArrayList<Element>();

	public List<ServiceProviderType> getServiceProvider() {
		return serviceProvider;
	}
}

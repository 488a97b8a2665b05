// Stand-in for the security platform's service locator: the services of the one context.
package oracle.security.jps.service;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;

public class JpsServiceLocator {

	private static final JpsServiceLocator LOCATOR = new JpsServiceLocator();

	public static JpsServiceLocator getServiceLocator() {
		return LOCATOR;
	}

	public Object lookup(Class<?> service) throws JpsException {
		return JpsContextFactory.getContextFactory().getContext().getServiceInstance(service);
	}
}

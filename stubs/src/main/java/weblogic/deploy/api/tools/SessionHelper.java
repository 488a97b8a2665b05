/*
 * Stand-in for the application server's deployment API session helper: a deployment manager of the
 * domain folder named by the system property t3.domain.home (see weblogic.management.remote.t3).
 */
package weblogic.deploy.api.tools;

import java.io.File;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.management.remote.t3.ClientProvider;

public class SessionHelper {

	public static WebLogicDeploymentManager getDeploymentManager(String protocol, String host, String port, String user,
			String password) throws Exception {
		File domain = ClientProvider.login(user, password);
		return new WebLogicDeploymentManager(new File(domain, "config/config.xml"));
	}
}

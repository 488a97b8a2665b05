/*
 * Stand-in for the application server's deployment manager: the servers, clusters and application
 * deployments (name, target, module-type) of a domain's config/config.xml.
 */
package weblogic.deploy.api.spi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.TargetException;

import org.w3c.dom.Element;

import weblogic.management.remote.t3.ClientProvider;

public class WebLogicDeploymentManager {

	private final File config;

	public WebLogicDeploymentManager(File config) {
		this.config = config;
	}

	public Target[] getTargets() throws Exception {
		List<Target> targets = new ArrayList<Target>();
		for (String kind : new String[] { "server", "cluster" }) {
			for (Element e : ClientProvider.elements(config, kind)) {
				targets.add(target(ClientProvider.text(e, "name")));
			}
		}
		return targets.toArray(new Target[0]);
	}

	/** The deployments of the given type on the given targets, one per deployment and target. */
	public TargetModuleID[] getAvailableModules(ModuleType type, Target[] targets) throws TargetException, Exception {
		List<TargetModuleID> modules = new ArrayList<TargetModuleID>();
		for (Element app : ClientProvider.elements(config, "app-deployment")) {
			if (!type.toString().equalsIgnoreCase(ClientProvider.text(app, "module-type"))) {
				continue;
			}
			for (String name : ClientProvider.text(app, "target").split(",")) {
				Target t = find(targets, name.trim());
				if (t == null) {
					throw new TargetException("Unknown target " + name + " of " + ClientProvider.text(app, "name"));
				}
				modules.add(module(ClientProvider.text(app, "name"), t));
			}
		}
		return modules.toArray(new TargetModuleID[0]);
	}

	/** Ends the session with the admin server (this stand-in reads the domain folder on each call and holds none). */
	public void release() {
	}

	private static Target find(Target[] targets, String name) {
		for (Target t : targets) {
			if (t.getName().equals(name)) {
				return t;
			}
		}
		return null;
	}

	private static Target target(String name) {
		return new Target() {
			public String getName() {
				return name;
			}

			public String getDescription() {
				return name;
			}
		};
	}

	private static TargetModuleID module(String id, Target target) {
		return new TargetModuleID() {
			public Target getTarget() {
				return target;
			}

			public String getModuleID() {
				return id;
			}

			public String getWebURL() {
				return null;
			}

			public TargetModuleID getParentTargetModuleID() {
				return null;
			}

			public TargetModuleID[] getChildTargetModuleID() {
				return null;
			}
		};
	}
}

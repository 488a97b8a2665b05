package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Runs targets of an Ant build file of the server home. The parameters and the set properties are
 * the build's user properties; the output goes to <name>.log in the loggingDirectory parameter's folder. runTarget
 * runs on the build file loaded last.
 */
public class AntUtil {

	private static Project project;

	public AntUtil(String buildFile, String baseDir, HashMap<String, String> props, String name)
			throws OIMUpgradeException {
		try {
			Project p = new Project();
			File file = new File(baseDir, buildFile);
			p.setUserProperty("ant.file", file.getAbsolutePath());
			for (Map.Entry<String, String> e : props.entrySet()) {
				if (e.getValue() != null) {
					p.setUserProperty(e.getKey(), e.getValue());
				}
			}
			DefaultLogger log = new DefaultLogger();
			PrintStream out = new PrintStream(new FileOutputStream(new File(props.getOrDefault("loggingDirectory", baseDir),
					name + ".log"), true), true);
			log.setOutputPrintStream(out);
			log.setErrorPrintStream(out);
			log.setMessageOutputLevel(Project.MSG_INFO);
			p.addBuildListener(log);
			p.init();
			ProjectHelper.configureProject(p, file);
			project = p;
		} catch (Exception e) {
			throw new OIMUpgradeException("Error while loading " + buildFile, e);
		}
	}

	public void setProperty(String name, String value) {
		if (value != null) {
			project.setUserProperty(name, value);
		}
	}

	public static void runTarget(String target) throws OIMUpgradeException {
		try {
			project.executeTarget(target);
		} catch (BuildException e) {
			throw new OIMUpgradeException("Target " + target + " failed", e);
		}
	}
}

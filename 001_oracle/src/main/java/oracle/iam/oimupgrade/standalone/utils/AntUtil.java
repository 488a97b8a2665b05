package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * runs on the build file loaded last. A script given to the constructor is written to <name>.py beside the log,
 * its path in the property SCRIPT_FILE.
 */
public class AntUtil {

	private static Project project;
	private File logFile;
	private long logStart;

	public AntUtil(String buildFile, String baseDir, HashMap<String, String> props, String name)
			throws OIMUpgradeException {
		this(buildFile, baseDir, props, name, "");
	}

	public AntUtil(String buildFile, String baseDir, HashMap<String, String> props, String name, String script)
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
			logFile = new File(props.getOrDefault("loggingDirectory", baseDir), name + ".log");
			logStart = logFile.length();
			if (!script.isEmpty()) {
				File scriptFile = new File(logFile.getParentFile(), name + ".py");
				Files.write(scriptFile.toPath(), script.getBytes(StandardCharsets.UTF_8));
				p.setUserProperty("SCRIPT_FILE", scriptFile.getAbsolutePath());
			}
			PrintStream out = new PrintStream(new FileOutputStream(logFile, true), true);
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

	/** Fails when the output of the targets run since this was made reports an exception. */
	public void processRedeployException() throws OIMUpgradeException {
		try (RandomAccessFile log = new RandomAccessFile(logFile, "r")) {
			log.seek(logStart);
			for (String line; (line = log.readLine()) != null;) {
				if (line.contains("Exception")) {
					throw new OIMUpgradeException("Redeploy failed: " + line.trim());
				}
			}
		} catch (IOException e) {
			throw new OIMUpgradeException("Error while reading " + logFile, e);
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

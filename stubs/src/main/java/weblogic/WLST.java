/*
 * Stand-in for the application server's scripting tool: runs a script (java weblogic.WLST
 * script.py args...) through Jython with the offline commands readDomain, addTemplate, updateDomain,
 * closeDomain and exit. updateDomain writes the files of each added template jar (all but its
 * config/config.xml) into the domain folder read.
 */
package weblogic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.python.core.Py;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class WLST {

	private File domain;
	private final List<File> templates = new ArrayList<File>();

	public static void main(String[] args) {
		Properties props = new Properties();
		props.setProperty("python.import.site", "false");
		props.setProperty("python.cachedir.skip", "true");
		PythonInterpreter.initialize(System.getProperties(), props, new String[0]);
		PySystemState state = new PySystemState();
		state.argv.clear();
		for (String arg : args) {
			state.argv.append(Py.newString(arg));
		}
		try (PythonInterpreter interpreter = new PythonInterpreter(null, state)) {
			interpreter.set("_wlst", new WLST());
			// exit is a no-op here, so a script runs on past it, whereas WLST's exit ends the
			// session.
			interpreter.exec("readDomain = _wlst.readDomain\naddTemplate = _wlst.addTemplate\n"
					+ "updateDomain = _wlst.updateDomain\ncloseDomain = _wlst.closeDomain\ndef exit(*args): pass\n");
			interpreter.execfile(args[0]);
		}
	}

	public void readDomain(String path) throws IOException {
		if (!new File(path, "config/config.xml").isFile()) {
			throw new IOException("No domain at " + path);
		}
		domain = new File(path);
		templates.clear();
	}

	public void addTemplate(String jar) throws IOException {
		if (domain == null || !new File(jar).isFile()) {
			throw new IOException("Cannot add template " + jar + (domain == null ? ": no domain read" : ""));
		}
		templates.add(new File(jar));
	}

	public void updateDomain() throws IOException {
		if (domain == null) {
			throw new IOException("No domain read");
		}
		for (File jar : templates) {
			try (ZipFile zip = new ZipFile(jar)) {
				for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					// Only the template's files are copied; config/config.xml and META-INF are
					// skipped, while the real updateDomain also merges the template's
					// configuration into the domain.
					if (entry.isDirectory() || entry.getName().equals("config/config.xml") || entry.getName().startsWith("META-INF/")) {
						continue;
					}
					File to = new File(domain, entry.getName());
					to.getParentFile().mkdirs();
					try (InputStream in = zip.getInputStream(entry)) {
						Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
		templates.clear();
	}

	public void closeDomain() {
		domain = null;
		templates.clear();
	}
}

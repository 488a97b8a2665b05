/*
 * Creates a java.util.logging logger that writes every level to a new file in the given folder,
 * named oimupgrade_ plus a millisecond timestamp.
 */
package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The upgrade's file logger: a timestamped log file in the given folder, at every level.
 */
public class UpgradeLogger {

	private final Logger logger;
	private final String logFileName;

	public UpgradeLogger(String dir) throws IOException {
		logFileName = new File(dir, "oimupgrade_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".log")
				.getAbsolutePath();
		FileHandler handler = new FileHandler(logFileName);
		handler.setFormatter(new SimpleFormatter());
		handler.setLevel(Level.ALL);
		// The name includes the file name, so each instance gets its own Logger rather than adding
		// handlers to a shared one.
		logger = Logger.getLogger("oracle.iam.oimupgrade." + new File(logFileName).getName());
		logger.addHandler(handler);
		// Without this the logger would inherit the root's INFO level and drop finer records.
		logger.setLevel(Level.ALL);
	}

	public Logger getLogger() {
		return logger;
	}

	public String getLogFileName() {
		return logFileName;
	}
}

package oracle.iam.oimupgrade.standalone.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging helpers of the upgrade; without a logger they write to standard error.
 */
public class WriteLog {

	public static void writeMessage(Logger logger, Level level, String message) {
		if (logger == null) {
			System.err.println(level + ": " + message);
		} else {
			logger.log(level, message);
		}
	}

	public static void write(Logger logger, Throwable t) {
		if (logger == null) {
			if (t != null) {
				t.printStackTrace();
			}
		} else {
			logger.log(Level.SEVERE, t == null ? "null" : String.valueOf(t.getMessage()), t);
		}
	}
}

package oracle.iam.oimupgrade.onehop.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging facade of the one-hop upgrade. UpgradeManager.init sets {@link #logger} to the
 * run's file logger; the same Logger is handed to every feature plugin.
 */
public class UpgradeLogger {

	public static Logger logger;

	public static void info(String message) {
		logger.log(Level.INFO, message);
	}

	public static void severe(String message) {
		logger.log(Level.SEVERE, message);
	}

	public static void severe(Throwable t) {
		logger.log(Level.SEVERE, t.getMessage(), t);
	}

	public static void severe(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}
}

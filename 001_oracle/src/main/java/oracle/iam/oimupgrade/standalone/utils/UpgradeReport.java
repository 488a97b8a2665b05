/*
 * Looks up each plugin's feature ID in UPGRADE_FEATURE_STATE, reusing one prepared statement for
 * every plugin. It writes the feature's state, times and versions as a pipe-separated line, in the
 * list's order. An existing report is overwritten.
 */
package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.upgrade.metadata.Plugin;

/**
 * Writes reportDir/UpgradeReport.txt: one line per feature of the run with its state from
 * UPGRADE_FEATURE_STATE.
 */
public class UpgradeReport {

	private final Connection connection;
	private final Logger logger;
	private final String reportDir;
	private final String sourceVersion;

	public UpgradeReport(Connection connection, Logger logger, String reportDir, String sourceVersion) {
		this.connection = connection;
		this.logger = logger;
		this.reportDir = reportDir;
		this.sourceVersion = sourceVersion;
	}

	public void generateSummaryReport(List<Plugin> plugins) throws Exception {
		File dir = new File(reportDir);
		// The result is ignored: an existing folder is fine, and a folder that can't be made makes
		// the PrintWriter below fail.
		dir.mkdirs();
		File report = new File(dir, "UpgradeReport.txt");
		try (PrintWriter out = new PrintWriter(report, "UTF-8");
				PreparedStatement ps = connection.prepareStatement("SELECT FEATURE_UPGRADE_STATE, IS_FEATURE_UPGRADED, "
						+ "START_TIME, END_TIME, OIM_SOURCE_VERSION, OIM_TARGET_VERSION FROM UPGRADE_FEATURE_STATE WHERE FEATURE_ID=?")) {
			out.println("Upgrade report, source version " + sourceVersion);
			out.println("FEATURE_ID | STATE | UPGRADED | START | END | SOURCE | TARGET");
			for (Plugin plugin : plugins) {
				ps.setString(1, plugin.getFeatureID());
				try (ResultSet rs = ps.executeQuery()) {
					// Only the first row for a feature is printed; null columns print as null.
					if (rs.next()) {
						out.println(plugin.getFeatureID() + " | " + rs.getString(1) + " | " + rs.getString(2) + " | "
								+ rs.getTimestamp(3) + " | " + rs.getTimestamp(4) + " | " + rs.getString(5) + " | "
								+ rs.getString(6));
					} else {
						// Features with no state row still get a line.
						out.println(plugin.getFeatureID() + " | not registered");
					}
				}
			}
		}
		// Logged after the writer is closed, so the report is complete on disk.
		WriteLog.writeMessage(logger, ODLLevel.NOTIFICATION, "Upgrade report written to " + report);
	}
}

/*
 * Overwrites all state columns of one feature's existing UPGRADE_FEATURE_STATE row and logs the
 * new state.
 */
package oracle.iam.oimupgrade.standalone.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * Records a feature's upgrade state in UPGRADE_FEATURE_STATE.
 */
public class FeatureStateManager {

	private final Connection connection;
	private final Logger logger;

	/**
	 * Whether the update is committed depends on the connection's autoCommit; this class never
	 * commits.
	 */
	public FeatureStateManager(Connection connection, Logger logger) {
		this.connection = connection;
		this.logger = logger;
	}

	public void updateFeatureStatus(String featureId, String state, String isUpgraded, Timestamp start, Timestamp end,
			String sourceVersion, String targetVersion, String comment) throws Exception {
		try (PreparedStatement ps = connection.prepareStatement("UPDATE UPGRADE_FEATURE_STATE SET FEATURE_UPGRADE_STATE=?, "
				+ "IS_FEATURE_UPGRADED=?, START_TIME=?, END_TIME=?, OIM_SOURCE_VERSION=?, OIM_TARGET_VERSION=?, "
				+ "FEATURE_COMMENT=? WHERE FEATURE_ID=?")) {
			ps.setString(1, state);
			ps.setString(2, isUpgraded);
			ps.setTimestamp(3, start);
			ps.setTimestamp(4, end);
			ps.setString(5, sourceVersion);
			ps.setString(6, targetVersion);
			ps.setString(7, comment);
			ps.setString(8, featureId);
			// Only updates: with no row for featureId nothing changes and no error is raised, yet
			// the message below is still logged.
			ps.executeUpdate();
		}
		// Runs after the statement is closed, only when the update did not throw.
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Feature " + featureId + " is " + state + " (" + isUpgraded + ")");
	}
}

package oracle.iam.oimupgrade.standalone;

import java.sql.Connection;
import java.util.Map;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;

/**
 * A feature upgrader, run by the mid-tier upgrade manager through a public no-argument constructor:
 * examine first, then doUpgrade.
 */
public interface OIMUpgradable {

	void doUpgrade(Connection connection, Map<String, String> map, Logger logger) throws OIMUpgradeException;

	boolean examine(Connection connection, Map<String, String> map, Logger logger) throws OIMUpgradeException;

	void preUpgradeReport(Connection connection, Map<String, String> map, Logger logger) throws OIMUpgradeException;

	void postUpgradeReport(Connection connection, Map<String, String> map, Logger logger) throws OIMUpgradeException;
}

/*
 * Reads the server configuration document from the metadata store's MDS_PATHS table and turns it
 * into an XmlConfig object with JAXB. The constructor only sets the logger that the static reader
 * shares; before any instance exists, its messages go to standard error through WriteLog.
 */
package oracle.iam.oimupgrade.standalone.feature.config;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.config.jaxb.XmlConfig;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

/**
 * The server configuration (/db/oim-config.xml) as the metadata store holds it.
 */
public class MergeOIMConfig {

	static final String OIM_CONFIG = "/db/oim-config.xml";

	private static Logger logger;

	public MergeOIMConfig(Map<String, String> params, Logger logger) {
		// Static, so the last constructed instance's logger serves every later call.
		MergeOIMConfig.logger = logger;
	}

	/**
	 * Reads /db/oim-config.xml of the application mdsApp from the metadata schema at jdbcUrl (with or
	 * without the thin prefix).
	 */
	public static XmlConfig getXmlConfig(String mdsUser, String mdsPassword, String jdbcUrl, String mdsApp,
			String workDir) throws OIMUpgradeException {
		// The connection comes with autoCommit off; nothing is written here, so no commit is
		// needed.
		try (Connection c = UpgradeUtil.getConnection(mdsUser, mdsPassword, jdbcUrl);
				PreparedStatement ps = c.prepareStatement(
						"SELECT PATH_CONTENTS FROM MDS_PATHS WHERE PATH_PARTITION=? AND PATH_FULLNAME=?")) {
			ps.setString(1, mdsApp);
			ps.setString(2, OIM_CONFIG);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new OIMUpgradeException(OIM_CONFIG + " of " + mdsApp + " is not in MDS");
				}
				WriteLog.writeMessage(logger, ODLLevel.INFO, "Read " + OIM_CONFIG + " of " + mdsApp + " from MDS");
				// Only the first matching row is read.
				return (XmlConfig) JAXBContext.newInstance(XmlConfig.class).createUnmarshaller()
						.unmarshal(new StringReader(rs.getString(1)));
			}
		} catch (OIMUpgradeException e) {
			// Rethrown as is so the not-in-MDS message isn't wrapped by the general handler below.
			throw e;
		} catch (Exception e) {
			WriteLog.write(logger, e);
			throw new OIMUpgradeException("Error while reading " + OIM_CONFIG + " from MDS", e);
		}
	}
}

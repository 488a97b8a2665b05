package oracle.iam.oimupgrade.onehop;

import java.io.File;
import java.sql.Connection;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.onehop.logging.UpgradeLogger;
import oracle.iam.oimupgrade.onehop.util.UpgradeProperties;
import oracle.iam.oimupgrade.onehop.vo.BaseVO;
import oracle.iam.oimupgrade.onehop.vo.MidTierUpgradeVO;
import oracle.iam.upgrade.metadata.UpgradeMetadata;

/**
 * Base of the upgrade managers: init reads the release metadata and works out the upgrade path
 * from the parameters' sourceVersion; the subclass examines, upgrades and reports.
 */
public abstract class UpgradeManager {

	protected UpgradeManagerFactory.UpgradeMode upgradeMode;
	/** True when the source already is the current release, or there is no path to it. */
	public boolean alreadyUpgraded;
	private Connection connection;
	private UpgradeProperties upgradeProperties;
	private UpgradeMetadata upgMetaData;
	private BaseVO upgradeVO;

	/**
	 * Reads the metadata at propertiesMap's metadataLocation and puts the current release into the
	 * same map as targetVersion.
	 */
	public boolean init(Connection conn, Map<String, String> propertiesMap, Logger logger, Object plugin)
			throws OIMUpgradeException {
		this.connection = conn;
		UpgradeLogger.logger = logger;
		try {
			upgMetaData = (UpgradeMetadata) JAXBContext.newInstance(UpgradeMetadata.class).createUnmarshaller()
					.unmarshal(new File(propertiesMap.get("metadataLocation")));
		} catch (Exception e) {
			throw new OIMUpgradeException("Error while reading the upgrade metadata " + propertiesMap.get("metadataLocation"), e);
		}
		String targetVersion = upgMetaData.getCurrentReleaseMetadata().getVersion();
		propertiesMap.put("targetVersion", targetVersion);
		upgradeProperties = new UpgradeProperties(propertiesMap);
		MidTierUpgradeVO vo = new MidTierUpgradeVO();
		vo.setUpgPath(UpgradePath.create(propertiesMap.get("sourceVersion"), targetVersion));
		upgradeVO = vo;
		alreadyUpgraded = vo.getUpgPath() == null;
		return true;
	}

	public abstract boolean examine();

	public abstract boolean upgrade() throws OIMUpgradeException;

	public abstract boolean report() throws OIMUpgradeException;

	public abstract boolean validate();

	public abstract boolean isAlreadyUpgraded();

	protected BaseVO getUpgradeVO() {
		return upgradeVO;
	}

	protected UpgradeProperties getUpgradeProperties() {
		return upgradeProperties;
	}

	protected Connection getConnection() {
		return connection;
	}

	protected UpgradeMetadata getUpgMetaDataUtil() {
		return upgMetaData;
	}
}

/*
 * Runs the middle-tier phase of an OIM upgrade as a sequence of calls: init, then examine, then
 * upgrade, then report. init reads the upgrade metadata and builds the plugin list. That list is
 * filtered by server type, the enabled flag, a per-plugin exclude list and the hops of the upgrade
 * path. examine validates the inputs, the WebLogic library folder and the schema versions,
 * registers the features in the upgrade tables, and reflectively calls each pending plugin's
 * examine. upgrade calls doUpgrade on the same plugins and records each success, and report prints
 * the per-feature status. Every phase returns at once when alreadyUpgraded is set, and treats the
 * work as not needed when the value object's upgrade path is null.
 */
package oracle.iam.oimupgrade.onehop;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.onehop.logging.UpgradeLogger;
import oracle.iam.oimupgrade.onehop.util.UpgradeProperties;
import oracle.iam.oimupgrade.onehop.vo.BaseVO;
import oracle.iam.oimupgrade.onehop.vo.MidTierUpgradeVO;
import oracle.iam.oimupgrade.standalone.ValidatorUpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.FeatureStateManager;
import oracle.iam.oimupgrade.standalone.utils.UpgradeReport;
import oracle.iam.upgrade.metadata.CommonPlugins;
import oracle.iam.upgrade.metadata.DomainPatching;
import oracle.iam.upgrade.metadata.FeatureUpgradePlugins;
import oracle.iam.upgrade.metadata.Param;
import oracle.iam.upgrade.metadata.Params;
import oracle.iam.upgrade.metadata.Plugin;
import oracle.iam.upgrade.metadata.Plugins;
import oracle.iam.upgrade.metadata.ReleaseSpecificPlugins;
import oracle.iam.upgrade.metadata.SchemaVersion;

/**
 * The alreadyUpgraded flag, the upgradeMode field, and getConnection, getUpgradeProperties,
 * getUpgradeVO and getUpgMetaDataUtil are inherited from UpgradeManager; the phase methods below
 * rely on that base having been initialised by init.
 */
public class MiddleTierUpgradeManager extends UpgradeManager {

	/**
	 * Result of the last examine; it is reset to false at the start of each examine, so any early
	 * return there reports failure.
	 */
	boolean preReqmet = false;
	/**
	 * Only examine assigns this list, from the pending rows in upgrade_feature_state, and upgrade
	 * walks it, so upgrade depends on examine having run and reached plugin selection.
	 */
	private List<Plugin> executePluginList;
	/**
	 * Both method names are looked up by reflection with the signature (Connection, Map, Logger),
	 * so every plugin class must declare them as public methods with exactly those parameter
	 * types.
	 */
	private String METHOD_NAME_EXAMINE = "examine";
	private String METHOD_NAME_DO_UPGRADE = "doUpgrade";
	/**
	 * Created in upgrade and used by upgradeFeature to mark each feature as upgraded; it is null
	 * until upgrade runs.
	 */
	private FeatureStateManager fsm;
	private UpgradeProperties upgProperties = null;
	/**
	 * Filled by readMiddleTierUpgradeContentFromUpgradeMetadata from the middle-tier section of
	 * the metadata; it holds both the common plugins and the release-specific plugins.
	 */
	FeatureUpgradePlugins featureupgradeplugins = null;
	private CommonPlugins commonplugins = null;
	/**
	 * Filtered plugin list built during init; examine may narrow it in place to the single CSF
	 * plugin, and registration, selection and report all read this field.
	 */
	private List<Plugin> metadataXMlpluginList;
	/**
	 * Starts as an empty string, so the non-null test in
	 * readMiddleTierUpgradeContentFromUpgradeMetadata only fails if the metadata supplies a null
	 * file name.
	 */
	private String domainChangeMetadatafile="";
	/**
	 * Set in populateMidTierVO; examine, upgrade and report dereference it, so they assume init
	 * ran and the base value object was present.
	 */
	private MidTierUpgradeVO midTierUpgradeVO = null;

	/**
	 * Stores the mode in the inherited upgradeMode field; no other state is prepared until init is
	 * called.
	 */
	public MiddleTierUpgradeManager(UpgradeManagerFactory.UpgradeMode upgMode) {
		this.upgradeMode = upgMode;
	}

	/**
	 * Success needs both the base init and the mid-tier setup to succeed. The mid-tier setup is
	 * skipped, and counted as passed, when the base init failed or the base marked the
	 * installation as already upgraded.
	 */
	@Override
	public boolean init(Connection conn, Map<String, String> propertiesMap, Logger logger, Object plugin)
			throws OIMUpgradeException {
	
		boolean isMTVOInitializationSuccessful=false;
		boolean isBaseIntializationSuccessFul = super.init(conn, propertiesMap, logger, plugin);
		// The plugin list below is built from these properties.
		upgProperties = getUpgradeProperties();
		// populateMidTierVO casts the base value object, so a value object that is not a
		// MidTierUpgradeVO throws ClassCastException out of init.
		if(isBaseIntializationSuccessFul && !alreadyUpgraded){
		isMTVOInitializationSuccessful = populateMidTierVO(getUpgradeVO());
		}
		else
			isMTVOInitializationSuccessful=true;
		return isBaseIntializationSuccessFul&&isMTVOInitializationSuccessful;
	}

	@Override
	public boolean examine() {
		// The same early exit appears in upgrade and report, so a system already upgraded passes
		// all three phases without touching the database.
		if (alreadyUpgraded) {
			UpgradeLogger.info("Already Upgraded");
			return true;
		}
		UpgradePath path = midTierUpgradeVO.getUpgPath();
		// A null path means no hop applies; examine then reports success without running any
		// check.
		if (path != null) {
			UpgradeLogger.info("Entering into the method examine...");
			// Each of the flags below tracks one prerequisite, and all of them must be true in the
			// final AND. A check that throws only logs the error and leaves its flag false, so
			// later checks still run but examine ends in failure.
			preReqmet = false;
			boolean isPSAExecuted = false;
			boolean isOIMServerDown = false;
			boolean isInputValid = false;
			boolean isExaminePassForAllFeature = false;
			boolean isJarsIsInWLSLibraryDirectries = false;
			try {
				// Already set by init; upgrade, report and the helper checks read upgProperties.
				upgProperties = getUpgradeProperties();
				// validateInputsForOIMUpgrade returns true when some input is invalid, so a true
				// result here aborts examine.
				if (validateInputsForOIMUpgrade()) {
					return preReqmet;
				} else {
					isInputValid = true;
				}
			} catch (Exception e2) {
				UpgradeLogger.severe(e2.getMessage());
			}

			try {
				// A true result means at least one of the listed mbean jars is still present in
				// the WebLogic library folder, which blocks the upgrade.
				if (this.validateWLSLibraryDirectoriesForOIMUpgrade()) {
					return preReqmet;
				} else {
					isJarsIsInWLSLibraryDirectries = true;
				}
			} catch (Exception e2) {
				UpgradeLogger.severe(e2.getMessage());
			}
			try {
				// The schema check compares the versions stored in schema_version_registry with
				// the versions the current release metadata expects; a mismatch means the schema
				// upgrade step has not been applied yet.
				if (!isPSAExecuted(getConnection())) {
					System.out
							.println("\n************************************************************************************");
					System.out.println(
							"\n\n OIM MT Upgrade Prerequisite Failed .Either of OIM or MDS Schema is not Upgraded .");
					System.out
							.println("\n\n************************************************************************************");
					System.out.println("\n\n Please execute PSA Prior to running MT-Upgrade.");
					System.out
							.println("\n\n************************************************************************************");

					return preReqmet;
				} else {
					isPSAExecuted = true;
				}
			} catch (Exception e2) {
				UpgradeLogger.severe(e2.getMessage());
			}
			isOIMServerDown = true;
			// This is the list that populateMidTierVO stored on the value object after filtering
			// by server type, enabled flag, exclude list and upgrade path.
			metadataXMlpluginList = midTierUpgradeVO.getFilteredPluginList();
			// On WebSphere with CSF seeding only the CSF plugin is run
			if ("WAS".equalsIgnoreCase(upgProperties.getParamMap().get("serverType"))
					&& "true".equalsIgnoreCase(upgProperties.getParamMap().get("csfSeed"))) {
				Plugin csfConfigWasPlugin = null;
				boolean csfConfigWasPluginFound = false;
				// Only the first plugin whose feature ID matches (case-insensitive) is kept; any
				// later duplicates are ignored.
				for (Plugin metadataXMlplugin : metadataXMlpluginList) {
					if ("OIM91UPG.CSF".equalsIgnoreCase(metadataXMlplugin.getFeatureID())) {
						csfConfigWasPluginFound = true;
						csfConfigWasPlugin = metadataXMlplugin;
						break;
					}

				}
				if (!csfConfigWasPluginFound) {

					System.out.println(
							"\n***********************************************************************************************************************************");
					System.out.println(
							"\n\n  MT in PRE_OIM_CONFIG Mode for 9x websphere. 9x2R2PS1UPG.CSFWAS plugin not found. Please configure UpgradeMetadata.xml properly");
					System.out.println(
							"\n\n*********************************************************************************************************************************");
					return preReqmet;
				} else {
					// The list is changed in place, so registration, plugin selection and the
					// report in this run all see only the CSF plugin.
					metadataXMlpluginList.clear();
					metadataXMlpluginList.add(csfConfigWasPlugin);
				}
			}
			boolean isAnyFeatureExamineFailed = false;
			try {
				// Registration must come first, because populatePluginListToExecute selects only
				// features that already have a row in upgrade_feature_state with
				// is_feature_upgraded 'N'.
				registerPluginInDB();
				// The result is kept in the field so that upgrade later runs exactly the plugins
				// that passed examine here.
				executePluginList = populatePluginListToExecute();
				for (Plugin plugin : executePluginList) {
					UpgradeLogger.info("Calling examine for feature :: " + plugin.getFeatureID());
					boolean isExaminePassed = examineFeature(plugin);

					// The first failing plugin stops the loop, so the plugins after it are not
					// examined in this run.
					if (!isExaminePassed) {
						isAnyFeatureExamineFailed = true;
						System.out.println(
								"\n************************************************************************************");
						System.out.println("\n\n OIM MT Upgrade Prerequisite Failed .Examine for feature "
								+ plugin.getFeatureID() + " failed.");
						System.out.println(
								"\n\n************************************************************************************");
						return preReqmet;
					}
				}
			} catch (OIMUpgradeException e) {
				// Logged where it was thrown; a registration or a feature's examine that throws fails
				// the examine too.
				isAnyFeatureExamineFailed = true;
			}
			if (!isAnyFeatureExamineFailed) {
				isExaminePassForAllFeature = true;
			}

			// isOIMServerDown is set unconditionally above, so the outcome rests on the inputs,
			// the library jars, the schema versions and the plugin examines.
			preReqmet = isPSAExecuted && isOIMServerDown && isInputValid && isExaminePassForAllFeature
					&& isJarsIsInWLSLibraryDirectries;
			UpgradeLogger.info("Exiting from the method examine...");
			return preReqmet;
		}
		// Reached only when the upgrade path is null, so there is nothing to examine.
		return true;
	}

	/**
	 * Starts as true and turns false only when a returned row's version differs from the expected
	 * one. With no rows for either owner the method returns true. For example, if the OIM row
	 * holds version A while the metadata expects B, the loop stops at that row and returns false.
	 */
	private boolean isPSAExecuted(Connection oimConn) throws Exception {
		UpgradeLogger.info("Entering into the method isPSAExecuted...");
		String query = "select upgraded,version,owner from schema_version_registry where owner=? or owner=?";
		String upgraded = null;
		String version = null;
		String owner = null;
		boolean ispsaexecuted = true;
		PreparedStatement preparedStatement = null;
		ResultSet res = null;
		try {

			preparedStatement = oimConn.prepareStatement(query);
			preparedStatement.setString(1, upgProperties.getParamMap().get("OIMSchemaOwner"));
			preparedStatement.setString(2, upgProperties.getParamMap().get("MDSSchemaOwner"));
			res = preparedStatement.executeQuery();

			// Rows may come back in either order; the first mismatching owner ends the scan, and
			// the MDS row is then not checked.
			while (res.next()) {

				owner = res.getString("OWNER");
				version = res.getString("VERSION");
				upgraded = res.getString("upgraded");

				// If both owner properties hold the same name, every row goes to the OIM branch
				// and is compared only with the OIM version.
				if (owner.equals(upgProperties.getParamMap().get("OIMSchemaOwner"))) {
					System.out.println("Checking Status of OIM schema ");
					if (!version.equals(midTierUpgradeVO.getOimSchemaVersion())) {
						System.out.println("Checking version of OIM schema");
						ispsaexecuted = false;
						break;
					}
				} else if (owner.equals(upgProperties.getParamMap().get("MDSSchemaOwner"))) {
					System.out.println("Checking status of OIM MDS Schema");
					if (!version.equals(midTierUpgradeVO.getMdsSchemaVersion())) {
						System.out.println("Checking verison of OIM MDS Schema");
						ispsaexecuted = false;
						break;

					}
				}
			}
		} catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("An error occured duing upgrade.");
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} finally {
				if (preparedStatement != null) {
					preparedStatement.close();
				}
			}
		}

		UpgradeLogger.info("Exiting from the method isPSAExecuted...with retVal as " + ispsaexecuted);
		return ispsaexecuted;
	}

	/**
	 * Runs the doUpgrade of each plugin that examine selected, in the same order. It assumes
	 * examine completed this run, because executePluginList is assigned only there.
	 */
	@Override
	public boolean upgrade() throws OIMUpgradeException {
		if (this.alreadyUpgraded){
			UpgradeLogger.info("Already upgraded");
			return true;
		}

		UpgradePath path = midTierUpgradeVO.getUpgPath();
		if (path != null) {
			UpgradeLogger.info("Entering into the method doUpgrade...");
			try {
				try {
					// The state manager shares this manager's connection; upgradeFeature uses it
					// to record the UPGRADED status after each plugin succeeds.
					fsm = new FeatureStateManager(this.getConnection(), UpgradeLogger.logger);
				} catch (Exception e) {
					UpgradeLogger.severe(e.getMessage());
					throw new OIMUpgradeException("An error occured duing upgrade.");
				}

				// The report directory (reportDir, an absolute path) is created before any plugin
				// runs.
				File repDir = new File(upgProperties.getParamMap().get("reportDir"));
				if (!repDir.exists()) {
					repDir.mkdirs();
				}
				// Plugins run one after another on the shared connection; a plugin that throws
				// leaves the later plugins unrun in this call.
				for (Plugin plugin : executePluginList) {
					UpgradeLogger.info("Calling upgrade for feature :: " + plugin.getFeatureID());
					upgradeFeature(plugin);
				}
			} catch (Exception e1) {

			}

			UpgradeLogger.info("Exiting from the method doUpgrade...");
		}
		else {
			UpgradeLogger.info("Upgrade not required");
		}
		return true;
	}

	/**
	 * Loads the plugin class by name, creates it with its no-argument constructor and invokes
	 * doUpgrade(Connection, Map, Logger). The feature is marked upgraded only after that call
	 * returns normally. Every failure except a missing class is logged and rethrown as a generic
	 * OIMUpgradeException, and the original cause is not attached.
	 */
	private void upgradeFeature(Plugin plugin) throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method upgradeFeature...");
		String featureID = null;
		String className = null;
		Params otherParams = null;
		try {
			if (null != plugin) {
				featureID = plugin.getFeatureID();
				className = plugin.getUpgradeClass();
				otherParams = plugin.getParams();
				UpgradeLogger.info("upgradeFeature recievd featureID :: " + featureID + ", className :: " + className
						+ ", otherParams :: " + otherParams);
				UpgradeLogger.info(" START: INVOCATION" + featureID + ":" + className);
				// The class must be visible to this class's class loader, since Class.forName is
				// called with the name only.
				Class<?> upgradeClass = Class.forName(className);
				Class<?>[] types = { Connection.class, Map.class, Logger.class };
				Method doUpgradeMethod = upgradeClass.getMethod(METHOD_NAME_DO_UPGRADE, types);
				// The global properties are copied first and then the plugin's own params are
				// applied. A plugin param with the same name as a global key therefore overrides
				// it, for this plugin only, and the shared map is left unchanged.
				Map<String, String> newParamMap = new HashMap<String, String>();
				newParamMap.putAll(upgProperties.getParamMap());
				if (null != otherParams) {
					List<Param> otherParamList = otherParams.getParam();
					if (null != otherParamList) {
						for (Param otherParam : otherParamList) {
							newParamMap.put(otherParam.getParamName(), otherParam.getParamValue());
						}
					}
				}
				// A new instance is created for each call, so plugin instances keep no state
				// between examine and doUpgrade.
				Object instance = upgradeClass.newInstance();
				doUpgradeMethod.setAccessible(true);
				Object[] params = { this.getConnection(), newParamMap, UpgradeLogger.logger };
				System.out.println("Performing upgrade for " + featureID);
				doUpgradeMethod.invoke(instance, params);
				// Both timestamps are taken from the current time at completion, and the source
				// and target versions come from the global properties rather than from the plugin
				// params.
				fsm.updateFeatureStatus(featureID, "UPGRADED", "Y", new Timestamp(System.currentTimeMillis()),
						new Timestamp(System.currentTimeMillis()), upgProperties.getParamMap().get("sourceVersion"),
						upgProperties.getParamMap().get("targetVersion"),null);
				UpgradeLogger.info(" END: INVOCATION" + featureID + ":" + className);
			} else {
				throw new OIMUpgradeException("Invalid plugin passed as input");
			}

		} catch (OIMUpgradeException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing upgrade.");
		} catch (ClassNotFoundException e) {
			UpgradeLogger.severe(e.getMessage());
			System.out.println("Class " + className + "is not found.");
		} catch (IllegalAccessException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing upgrade.");
		} catch (InvocationTargetException e) {
			UpgradeLogger.severe(e.getTargetException().getMessage(), e.getTargetException());
			throw new OIMUpgradeException("Error while performing upgrade.");
		} catch (InstantiationException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing upgrade.");
		} catch (NoSuchMethodException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing upgrade.");
		} catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing upgrade.");
		}
		UpgradeLogger.info("Exiting from the method upgradeFeature...");

	}

	/**
	 * Returns the plugins of metadataXMlpluginList, in metadata order, that have a row in
	 * upgrade_feature_state with is_feature_upgraded 'N' and whose enabled value equals "true",
	 * ignoring case. A feature already marked 'Y' is therefore skipped, which lets a rerun
	 * continue with only the features still pending.
	 */
	private List<Plugin> populatePluginListToExecute() throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method populatePluginListToExecute...");
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> featureIdList = new ArrayList<String>();
		List<Plugin> executePluginList = new ArrayList<Plugin>();
		try {
			// The query does not filter on source version, so a pending row written for any
			// version counts.
			ps = getConnection()
					.prepareStatement("select feature_id from upgrade_feature_state where is_feature_upgraded=?");
			ps.setString(1, "N");

			rs = ps.executeQuery();
			while (rs.next()) {
				featureIdList.add(rs.getString(1));
			}
			// getEnabled() is dereferenced directly, so a plugin with no enabled value would throw
			// here; getUpgradeFeatureList already keeps only plugins whose value is "true".
			for (Plugin plugin : metadataXMlpluginList) {
				if (featureIdList.contains(plugin.getFeatureID())
						&& plugin.getEnabled().equalsIgnoreCase(String.valueOf(Boolean.TRUE))) {

					executePluginList.add(plugin);
				}
			}
		}

		catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException(e);
		} finally {

			try {
				if (rs != null) {

					try {
						rs.close();
					} catch (SQLException e1) {

					}
				}
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e1) {

					}
				}
			}
		}
		UpgradeLogger.info("Exiting from the method populatePluginListToExecute... with RetVal as " + executePluginList);
		return executePluginList;
	}

	/**
	 * Inserts a feature for each metadata plugin that has no upgrade_feature_state row for the
	 * current sourceVersion. insertFeatureIntoDB adds a further check against
	 * UPGRADE_FEATURE_LIST, so a feature that is already listed there is not inserted again.
	 */
	private void registerPluginInDB() throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method registerPluginInDB...");
		List<String> featureIdList = selectFeatureFromDB();
		List<Plugin> pluginsToBeRegistered = new ArrayList<Plugin>();
		for (Plugin plugin : metadataXMlpluginList) {
			// The match is by exact feature ID, so the case of the ID in the metadata must match
			// the stored ID.
			if (!featureIdList.contains(plugin.getFeatureID())) {
				pluginsToBeRegistered.add(plugin);
			}
		}
		for (Plugin plugin : pluginsToBeRegistered) {
			insertFeatureIntoDB(plugin);
		}
		UpgradeLogger.info("Exiting from the method registerPluginInDB...");
	}

	/**
	 * Collects the feature IDs whose oim_source_version equals the sourceVersion property; an
	 * empty result makes registerPluginInDB consider every plugin.
	 */
	private List<String> selectFeatureFromDB() throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method selectFeatureFromDB...");
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> featureIdList = new ArrayList<String>();
		try {
			ps = getConnection()
					.prepareStatement("select feature_id from upgrade_feature_state where oim_source_version=?");
			ps.setString(1, upgProperties.getParamMap().get("sourceVersion"));
			rs = ps.executeQuery();
			while (rs.next()) {
				featureIdList.add(rs.getString(1));
			}

		}

		catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException(e);
		} finally {

			try {
				if (rs != null) {

					try {
						rs.close();
					} catch (SQLException e) {

					}
				}
			} finally
			{
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e) {

					}
				}
		}
		}
		UpgradeLogger.info("Exiting from the method selectFeatureFromDB... with RetVal as " + featureIdList);
		return featureIdList;
	}

	/**
	 * Returns true when UPGRADE_FEATURE_LIST has at least one row for the ID. The finally block
	 * closes the result set and statement even on the early returns, and close errors are ignored.
	 */
	private boolean ifFeatureExistsinDB(String FEATURE_ID) throws OIMUpgradeException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = getConnection().prepareStatement("SELECT FEATURE_ID FROM UPGRADE_FEATURE_LIST WHERE FEATURE_ID=?");
			ps.setString(1, FEATURE_ID);
			rs = ps.executeQuery();
			// Only existence matters, so reading the first row is enough and duplicate rows do not
			// change the result.
			if (rs.next()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException(e);
		} finally {

			try {
				if (rs != null) {

					try {
						rs.close();
					} catch (SQLException e) {

					}
				}
			} finally
			{

			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {

				}
			}
		}
	}
	}

	/**
	 * Adds the feature to UPGRADE_FEATURE_LIST, using the ID as the name as well, and then adds a
	 * LOADED, not-upgraded row to upgrade_feature_state. Both inserts are skipped when the feature
	 * is already listed.
	 */
	private void insertFeatureIntoDB(Plugin plugin) throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method insertFeatureIntoDB...");
		PreparedStatement ps = null;
		try {
			// Because the guard checks UPGRADE_FEATURE_LIST only, a feature listed there without a
			// state row gets no new state row, and populatePluginListToExecute will then not
			// select it.
			if (!ifFeatureExistsinDB(plugin.getFeatureID())) {
				ps = getConnection()
						.prepareStatement("INSERT INTO UPGRADE_FEATURE_LIST (FEATURE_ID,FEATURE_NAME) VALUES (?,?)");
				ps.setString(1, plugin.getFeatureID());
				ps.setString(2, plugin.getFeatureID());
				ps.executeUpdate();
				ps.close();
				// register in upgrade_feature_state
				ps = getConnection().prepareStatement(
						"insert into upgrade_feature_state(FEATURE_ID, FEATURE_UPGRADE_STATE, IS_FEATURE_UPGRADED) values(?, 'LOADED', 'N')");
				// The state row sets only the ID, state and flag; oim_source_version is not part
				// of this insert.
				ps.setString(1, plugin.getFeatureID());
				ps.executeUpdate();
			}
		}

		catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException(e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {

				}
			}
		}
		UpgradeLogger.info("Exiting from the method insertFeatureIntoDB...");
	}

	/**
	 * Mirrors upgradeFeature but invokes examine and reads its result. Only a Boolean return
	 * counts; any other return value, including null, leaves the result false. Failures are logged
	 * and rethrown with a generic message, except a missing class, which only yields false and so
	 * fails examine.
	 */
	private boolean examineFeature(Plugin plugin) throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method examineFeature...");
		boolean isExaminePassed = false;
		String featureID = null;
		String className = null;
		Params otherParams = null;
		try {
			if (null != plugin) {
				featureID = plugin.getFeatureID();
				className = plugin.getUpgradeClass();
				otherParams = plugin.getParams();
				UpgradeLogger.info("Examine feature recievd featureID :: " + featureID + ", className :: " + className
						+ ", otherParams :: " + otherParams);
				UpgradeLogger.info(" START: EXAMINE for " + featureID + ":" + className);
				Class<?> upgradeClass = Class.forName(className);
				Class<?>[] types = { Connection.class, Map.class, Logger.class };
				// getMethod finds public methods only, including inherited ones; setAccessible
				// below does not widen that search.
				Method examineMethod = upgradeClass.getMethod(METHOD_NAME_EXAMINE, types);
				// Merged the same way as in upgradeFeature: the plugin's own params override the
				// global keys for this call only.
				Map<String, String> newParamMap = new HashMap<String, String>();
				newParamMap.putAll(upgProperties.getParamMap());
				if (null != otherParams) {
					List<Param> otherParamList = otherParams.getParam();
					if (null != otherParamList) {
						for (Param otherParam : otherParamList) {
							newParamMap.put(otherParam.getParamName(), otherParam.getParamValue());
						}
					}
				}
				Object instance = upgradeClass.newInstance();
				examineMethod.setAccessible(true);
				Object[] params = { this.getConnection(), newParamMap, UpgradeLogger.logger };
				System.out.println("Performing examine for " + featureID);
				Object returnValObj = examineMethod.invoke(instance, params);
				if (returnValObj instanceof Boolean) {
					isExaminePassed = ((Boolean) returnValObj).booleanValue();
				}
				UpgradeLogger.info(
						" END: EXAMINE for " + featureID + ":" + className + " :Examine passed is " + isExaminePassed);
			} else {
				throw new OIMUpgradeException("Invalid plugin passed as input");
			}

		} catch (OIMUpgradeException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing examine.");
		} catch (ClassNotFoundException e) {
			UpgradeLogger.severe(e.getMessage());
			System.out.println("Class " + className + "is not found.");
		} catch (IllegalAccessException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing examine.");
		} catch (InvocationTargetException e) {
			UpgradeLogger.severe(e.getTargetException().getMessage());
			throw new OIMUpgradeException("Error while performing examine.");
		} catch (InstantiationException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing examine.");
		} catch (NoSuchMethodException e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing examine.");
		} catch (Exception e) {
			UpgradeLogger.severe(e.getMessage());
			throw new OIMUpgradeException("Error while performing examine.");
		}
		UpgradeLogger.info("Exiting from the method examineFeature... with RetVal as " + isExaminePassed);
		return isExaminePassed;
	}

	/**
	 * Returns true when the serverType is WLS and at least one of three mbean jars exists under
	 * the server/lib/mbeantypes folder of WeblogicServerDirectory. It returns false for other
	 * server types or when the directory property is absent.
	 */
	private boolean validateWLSLibraryDirectoriesForOIMUpgrade() throws Exception {
		UpgradeLogger.info("Entering into the method validateWLSLibraryDirectoriesForOIMUpgrade...");
		boolean isFileExist = false;
		String oimauthenticatorJarPath = null;
		String oimmbeanJarPath = null;
		String oimsignaturembeanJarPath = null;
		String WLSMBeanDirPATH = null;
		StringBuffer tempJarFoundMsg = new StringBuffer("Please Delete the JARS ");
		// Only WebLogic installs are checked; any other server type passes this check.
		if (("WLS").equalsIgnoreCase(upgProperties.getParamMap().get("serverType"))) {
			String WLSHOME = upgProperties.getParamMap().get("WeblogicServerDirectory");
			// With no WeblogicServerDirectory property the jars cannot be located, and the check
			// passes with false.
			if (null != WLSHOME) {
				oimauthenticatorJarPath = WLSHOME + File.separator + "server/lib/mbeantypes/" + "OIMAuthenticator.jar";
				oimmbeanJarPath = WLSHOME + File.separator + "server/lib/mbeantypes/" + "oimsigmbean.jar";
				oimsignaturembeanJarPath = WLSHOME + File.separator + "server/lib/mbeantypes/" + "oimsignaturembean.jar";
				WLSMBeanDirPATH = WLSHOME + File.separator + "server/lib/mbeantypes/";
				String tempJarPathFoundMsg = "available " + "  in " + WLSMBeanDirPATH
						+ " from all nodes in cluster.before Executing Mid-Tier Upgrade";

				try {
					File authenticatorJar = new File(oimauthenticatorJarPath);
					File mbeanJar = new File(oimmbeanJarPath);
					File signatureMbeanJar = new File(oimsignaturembeanJarPath);
					// Each jar found adds its name with a trailing " ,". For example, only the
					// authenticator jar gives "Please Delete the JARS OIMAuthenticator.jar ,", and
					// the strip below then drops the final comma.
					if (authenticatorJar.isFile()) {
						tempJarFoundMsg.append("OIMAuthenticator.jar" + " ,");
					}
					if (mbeanJar.isFile()) {
						tempJarFoundMsg.append("oimsigmbean.jar" + " ,");
					}
					if (signatureMbeanJar.isFile()) {
						tempJarFoundMsg.append("oimsignaturembean.jar");
					}
					String finalTempJarFoundMsg = tempJarFoundMsg.toString();
					// Only one trailing comma is removed. When the signature jar is present it is
					// appended last without a comma, so nothing is stripped.
					if (finalTempJarFoundMsg.endsWith(",")) {
						finalTempJarFoundMsg = finalTempJarFoundMsg.substring(0, finalTempJarFoundMsg.length() - 1);
					}
					// isFile() is true only for an existing regular file, so a directory with one
					// of these names does not block the upgrade.
					boolean checkFileExist = authenticatorJar.isFile() || mbeanJar.isFile()
							|| signatureMbeanJar.isFile();
					if (checkFileExist) {
						isFileExist = true;
						String errMsg = finalTempJarFoundMsg + tempJarPathFoundMsg;
						System.out.println("*******************************************");
						System.out.println(errMsg);
						System.out.println("*******************************************");
						UpgradeLogger.info(errMsg);
					} else {
						isFileExist = false;
						UpgradeLogger.info("In wls Library Directory the jars are not present..." + isFileExist);
					}
				} catch (Exception e) {
					UpgradeLogger.severe(e);
					throw new OIMUpgradeException(e);
				}
			}
		}
		else
		{
			 // Setting the flag to false means non-WebLogic servers always pass this check.
			 isFileExist = false ;
		}
		UpgradeLogger.info("Exiting from the method validateWLSLibraryDirectoriesForOIMUpgrade...");
		return isFileExist;
	}

	/**
	 * Returns true when any input is invalid, which is the reverse of what the name suggests.
	 * Every check runs even after one fails, so a single run prints all problems. Server-specific
	 * checks take the WebLogic branch only for serverType WLS; any other value, including one
	 * rejected by validateServerType, is checked as WebSphere.
	 */
	private boolean validateInputsForOIMUpgrade() throws Exception {
		UpgradeLogger.info("Entering into the method validateInputsForOIMUpgrade...");
		boolean invalidInput = false;

		String oimOwner = upgProperties.getParamMap().get("OIMSchemaOwner");
		String oimPassword = upgProperties.getParamMap().get("OIMSchemaPassword");
		String oimUrl = upgProperties.getParamMap().get("jdbcURL");
		// The OIM and MDS schemas are validated with their own owner, password and URL properties;
		// a failure only prints a separator here, and any detail is left to the validator's own
		// logging.
		if (!ValidatorUpgradeUtil.validateSchemaDetails(oimOwner, oimPassword, oimUrl, UpgradeLogger.logger)) {
			invalidInput = true;
			System.out.println("*******************************************");
		}
		String mdsOwner = upgProperties.getParamMap().get("MDSSchemaOwner");
		String mdsPassword = upgProperties.getParamMap().get("MDSSchemaPassword");
		String mdsUrl = upgProperties.getParamMap().get("MDSConnectionString");
		if (!ValidatorUpgradeUtil.validateSchemaDetails(mdsOwner, mdsPassword, mdsUrl, UpgradeLogger.logger)) {
			invalidInput = true;
			System.out.println("*******************************************");
		}

		// validateServerType is expected to accept only WAS or WLS, going by the message printed
		// on failure.
		boolean serverTypeVal = ValidatorUpgradeUtil.validateServerType(upgProperties.getParamMap().get("serverType"));
		if (!serverTypeVal) {
			invalidInput = true;
			System.out.println("Server type value is not WAS/WLS");
			System.out.println("*******************************************");
			UpgradeLogger.severe("Server type value is not WAS/WLS");
		}
		String errMsg;
		// WebLogic uses the admin host and port, while WebSphere uses the admin host and
		// bootstrapPort; the same adminHostMachine, adminUsername and adminPassword keys serve
		// both.
		if (("WLS").equalsIgnoreCase(upgProperties.getParamMap().get("serverType"))) {
			String adminHost = upgProperties.getParamMap().get("adminHostMachine");
			String adminPort = upgProperties.getParamMap().get("adminport");
			String adminUser = upgProperties.getParamMap().get("adminUsername");
			String adminPassword = upgProperties.getParamMap().get("adminPassword");
			boolean retVal = ValidatorUpgradeUtil.validateWeblogicDetails(adminHost, adminPort, adminUser, adminPassword, UpgradeLogger.logger);
			UpgradeLogger.info("Weblogic server valiation status is " + retVal);
			if (!retVal) {
				invalidInput = true;
				System.out.println(
						"Not able to connect to the admin server with Provided Information " + " Host : "
								+ upgProperties.getParamMap().get("adminHostMachine") + " , User Name :"
								+ upgProperties.getParamMap().get("adminUsername") + " , Port :"
								+ upgProperties.getParamMap().get("adminport"));
				System.out.println("*******************************************");
				UpgradeLogger.severe("Not able to connect to the admin server with Provided Information"
						+ " Host : " + upgProperties.getParamMap().get("adminHostMachine") + " , User Name :"
						+ upgProperties.getParamMap().get("adminUsername") + " , Port :"
						+ upgProperties.getParamMap().get("adminport"));
			}
		} else {
			// This branch also runs when serverType is missing or invalid, so the WebSphere
			// details are checked even then.
			String adminHost = upgProperties.getParamMap().get("adminHostMachine");
			String bootstrapPort = upgProperties.getParamMap().get("bootstrapPort");
			String adminUser = upgProperties.getParamMap().get("adminUsername");
			String adminPassword = upgProperties.getParamMap().get("adminPassword");
			boolean retVal = ValidatorUpgradeUtil.validateWebsphereDetails(adminHost, bootstrapPort, adminUser, adminPassword, UpgradeLogger.logger);
			UpgradeLogger.info("Websphere server valiation status is " + retVal);
			if (!retVal) {
				invalidInput = true;
				errMsg = "Not able to connect to the admin server with Provided Information " + " Host : "
						+ upgProperties.getParamMap().get("adminHostMachine") + " , User Name :"
						+ upgProperties.getParamMap().get("adminUsername") + " , BootStrap Port :"
						+ upgProperties.getParamMap().get("bootstrapPort");

				System.out.println(errMsg);
				System.out.println("*******************************************");
				UpgradeLogger.severe(errMsg);
			}
		}
		// SOA checks follow the same split: soaPortNumber for WebLogic, and soaBootstrapPort for
		// everything else.
		if (("WLS").equalsIgnoreCase(upgProperties.getParamMap().get("serverType"))) {
			String soaHost = upgProperties.getParamMap().get("soaHostMachine");
			String soaPort = upgProperties.getParamMap().get("soaPortNumber");
			String soaUser = upgProperties.getParamMap().get("SOAUsername");
			String soaPassword = upgProperties.getParamMap().get("SOAPassword");
			boolean retVal = ValidatorUpgradeUtil.validateSOAServerDetails(soaHost, soaPort, soaUser, soaPassword, UpgradeLogger.logger);
			UpgradeLogger.info("SOA Server valiation status is " + retVal);
			if (!retVal) {
				invalidInput = true;
				errMsg = "Not able to establish connection with SOA server with the detail Host : "
						+ upgProperties.getParamMap().get("soaHostMachine") + " , User Name : "
						+ upgProperties.getParamMap().get("SOAUsername") + " , Port :"
						+ upgProperties.getParamMap().get("soaPortNumber");

				System.out.println("*******************************************");
				UpgradeLogger.severe(errMsg);
			}
		} else {
			String soaHost = upgProperties.getParamMap().get("soaHostMachine");
			String soaBootPort = upgProperties.getParamMap().get("soaBootstrapPort");
			String soaUser = upgProperties.getParamMap().get("SOAUsername");
			String soaPassword = upgProperties.getParamMap().get("SOAPassword");
			boolean retVal = ValidatorUpgradeUtil.validateSOADetails(soaHost, soaBootPort, soaUser, soaPassword, UpgradeLogger.logger);
			UpgradeLogger.info("Soa server valiation status is " + retVal);
			if (!retVal) {
				invalidInput = true;
				errMsg = "Not able to establish connection with SOA server with the detail Host : "
						+ upgProperties.getParamMap().get("soaHostMachine") + " , User Name : "
						+ upgProperties.getParamMap().get("SOAUsername") + " , BootStrap Port :"
						+ upgProperties.getParamMap().get("soaBootstrapPort");
				System.out.println(errMsg);
				System.out.println("*******************************************");
				UpgradeLogger.severe(errMsg);
			}
		}
		// WebLogic needs an existing domainHome, while other server types need an existing
		// wasCellHome.
		if (("WLS").equalsIgnoreCase(upgProperties.getParamMap().get("serverType"))) {

			if (!ValidatorUpgradeUtil.validateDirectory(upgProperties.getParamMap().get("domainHome"))) {

				invalidInput = true;
				System.out.println("Domain is not present at the location :" + upgProperties.getParamMap().get("domainHome"));
				System.out.println("*******************************************");
				UpgradeLogger.severe("Domain is not present at the location : " + upgProperties.getParamMap().get("domainHome"));
			}
		} else {
			boolean retVal = ValidatorUpgradeUtil
					.validateDirectory(upgProperties.getParamMap().get("wasCellHome"));
			UpgradeLogger.info("Websphere cell home valiation status is " + retVal);
			if (!retVal) {
				invalidInput = true;
				errMsg = "Cell is not present at the location :" + upgProperties.getParamMap().get("wasCellHome");
				System.out.println(errMsg);
				System.out.println("*******************************************");
				UpgradeLogger.severe(errMsg);
			}
		}
		// The write check runs only when the domain folder was found, so a missing domain reports
		// one error instead of two.
		if ("WLS".equalsIgnoreCase(upgProperties.getParamMap().get("serverType"))
				&& ValidatorUpgradeUtil.validateDirectory(upgProperties.getParamMap().get("domainHome"))) {
			File domainDir = new File(upgProperties.getParamMap().get("domainHome"));

			if (!domainDir.canWrite()) {
				System.out.println("Domain present at " + upgProperties.getParamMap().get("domainHome")
						+ "does not have write permissions. Please give write permission on the Domain Directory and run again.");
				UpgradeLogger.severe("Domain present at " + upgProperties.getParamMap().get("domainHome")
						+ "does not have write permissions. Please give write permission on the Domain Directory and run again.");
				invalidInput = true;
			}
		}
		// The target version must pass the validator's format check;
		// getMTUpgradePluginListForUpgradePath later splits both versions on dots and compares the
		// first parts.
		if (!ValidatorUpgradeUtil.validateTargetVersion(upgProperties.getParamMap().get("targetVersion"))) {
			invalidInput = true;
			System.out.println("Target version property is not in correct format like 11.1.2.2.0");
			System.out.println("*******************************************");
			UpgradeLogger.severe("Target version property is not in correct format like 11.1.2.2.0");
		}

		// The log location is printed once, after all checks, only when at least one failed.
		if (invalidInput) {
			System.out.println("Not able to run the Mid-Tier Upgrade Using above data. For more details please refer to the logs located at : "
							+ upgProperties.getParamMap().get("logFileLocation"));
		}
		UpgradeLogger.info("Exiting from the method validateInputsForOIMUpgrade...with retVal as " + invalidInput);
		return invalidInput;
	}

	/**
	 * Writes the detailed report through UpgradeReport into reportDir, then prints the console
	 * summary. Returns the summary's result, which is true only when every metadata plugin that
	 * has a state row is marked 'Y'. Any error is wrapped in an OIMUpgradeException.
	 */
	@Override
	public boolean report() throws OIMUpgradeException {
		boolean reportStatus=false;
		if (alreadyUpgraded){
			UpgradeLogger.info("Already upgraded...");
			reportStatus=true;
			return reportStatus;
			}
		// A null path is logged as already upgraded and counts as success, as in examine and
		// upgrade.
		UpgradePath path = midTierUpgradeVO.getUpgPath();
		if (path != null) {
			UpgradeLogger.info("Entering into the method report...");
			try {
				// This uses metadataXMlpluginList, which examine may have narrowed to the single
				// CSF plugin, so the report then covers only that feature.
				UpgradeReport upgRep = new UpgradeReport(getConnection(), UpgradeLogger.logger, upgProperties
						.getParamMap().get("reportDir"), upgProperties.getParamMap().get("sourceVersion"));
				upgRep.generateSummaryReport(metadataXMlpluginList);
				reportStatus = generateSummaryReport(getConnection(),
						upgProperties.getParamMap().get("sourceVersion"));
			} catch (Exception e) {
				throw new OIMUpgradeException(e);
			}
		}
		else {
			UpgradeLogger.info("Already upgraded...");
			reportStatus=true;
		}
		UpgradeLogger.info("Exiting from the method report...");
		return reportStatus;

	}

	/**
	 * Reads every row of UPGRADE_FEATURE_STATE into a map keyed by feature ID, then checks each
	 * metadata plugin against it. Any stored status other than "Y" makes the result false. Plugins
	 * with no row are left out of both the printout and the result, so an empty list or a missing
	 * connection yields true.
	 */
	private boolean generateSummaryReport(Connection conn, String sourceVersion) throws Exception {
		UpgradeLogger.info("Entering into the method generateSummaryReport...");

		System.out.println("**************************************");
		System.out.println("Summary Report");
		System.out.println("**************************************");
		System.out.println("Feature ID :Upgraded");

		UpgradeLogger.info("**************************************");
		UpgradeLogger.info("Summary Report");
		UpgradeLogger.info("**************************************");
		UpgradeLogger.info("Feature ID :Upgraded");

		ResultSet result = null;
		PreparedStatement ps = null;
		boolean canStartOIMServer = true;
		HashMap<String, String> featureStatusMap = new HashMap<String, String>();
		try {
			String featureID = null;
			String featureStatus = null;
			if (null != conn) {

				// No version filter is applied, so if the table holds several rows for one feature
				// ID, the row read last decides its status.
				ps = conn.prepareStatement("select  FEATURE_ID ,IS_FEATURE_UPGRADED from UPGRADE_FEATURE_STATE");
				result = ps.executeQuery();
				Map<String, String> sourcePluginsMap = new HashMap<String, String>();

				while (result.next()) {
					sourcePluginsMap.put(result.getString("FEATURE_ID"), result.getString("IS_FEATURE_UPGRADED"));
				}
				for (Plugin plugin : metadataXMlpluginList) {
					UpgradeLogger.info("Checking upgrade status for feature :: " + plugin.getFeatureID());
					featureID = plugin.getFeatureID();
					featureStatus = sourcePluginsMap.get(plugin.getFeatureID());
					// The comparison with "Y" is case-sensitive, so a stored "y" counts as not
					// upgraded.
					if (null != featureStatus) {
						if (!featureStatus.equals("Y")) {
							canStartOIMServer = false;
						}
						featureStatusMap.put(featureID, featureStatus);
						System.out.println("**************************************");
						System.out.println(featureID + ":" + featureStatus);

						System.out.println("**************************************");
						UpgradeLogger.info("**************************************");
						UpgradeLogger.info(featureID + ":" + featureStatus);

						UpgradeLogger.info("**************************************");
					}
				}
			}
		} catch (SQLException e) {
			UpgradeLogger.severe(e.getMessage());
			throw e;
		} finally {

			try {
				if (result != null) {

					result.close();
				}
			} finally
			{

				if (ps != null) {

					ps.close();
				}
			}
		}

		// The restart instructions are printed only when every reported feature is upgraded;
		// otherwise the user is told to rerun the utility.
		if (canStartOIMServer) {
			System.out.println("**************************************");
			System.out.println("OIMUpgrade utility successful. Plesae follow steps below : ");
			System.out.println("1. Re-start Admin and SOA server");
			System.out.println("2. Start OIM server");

			System.out.println("**************************************");
			UpgradeLogger.info("**************************************");
			UpgradeLogger.info("OIMUpgrade utility successful. Plesae follow steps below : ");
			UpgradeLogger.info("1. Re-start Admin and SOA server");
			UpgradeLogger.info("2. Start OIM server");

			UpgradeLogger.info("**************************************");
		} else {
			System.out.println("**************************************");
			System.out.println("Upgrade Failed . Please check the logs for further deails.");
			System.out.println("Please re-run OIMUpgrade utility after fixing the problem. ");
			System.out.println("Avoid following any other step before successfully running OIMUpgrade utility");

			System.out.println("**************************************");
			UpgradeLogger.info("**************************************");
			UpgradeLogger.info("Upgrade Failed . Please check the logs for further deails.");
			UpgradeLogger.info("Please re-run OIMUpgrade utility  after fixing the problem ");
			UpgradeLogger.info("Avoid following any other step before successfully running OIMUpgrade utility");
			
			UpgradeLogger.info("**************************************");
		}
		UpgradeLogger.info("Exiting from the method generateSummaryReport...");
		return canStartOIMServer;
	}

	/**
	 * Returns false in every case; the phase methods here do not call it.
	 */
	@Override
	public boolean validate() {
		return false;
	}

	/**
	 * Returns false in every case; examine, upgrade and report consult the inherited
	 * alreadyUpgraded field instead.
	 */
	@Override
	public boolean isAlreadyUpgraded() {
		return false;
	}

	/**
	 * Scans the middle-tier metadata content. It takes the domain-change file name from
	 * DomainPatching and the plugin groups from FeatureUpgradePlugins, and a later entry of either
	 * kind replaces an earlier one. Any error, including the one rethrown from the inner catch, is
	 * swallowed by the outer catch, and the method then answers with whatever was read before the
	 * error.
	 */
	private boolean readMiddleTierUpgradeContentFromUpgradeMetadata() throws OIMUpgradeException {
		try {
			try {
				List<?> contents = getUpgMetaDataUtil().getMiddleTierUpgradeMetadata().getContent();
				for (Object content : contents) {
					// The two instanceof tests are independent, so an element is checked against
					// both types.
					if (content instanceof DomainPatching) {
						DomainPatching domainpatching = (DomainPatching) content;
						domainChangeMetadatafile = domainpatching.getDomainChangeMetadata();
						UpgradeLogger.info("The file " + domainChangeMetadatafile
								+ " contains the changes to the domain over different releases");

					}
					if (content instanceof FeatureUpgradePlugins) {
						featureupgradeplugins = (FeatureUpgradePlugins) content;
					}
				}
			} catch (Exception e) {
				throw new OIMUpgradeException("Error while reading MidTier Content from Upgrade Metadata", e);
			}
		} catch (Throwable e) {

			// Returns true after an error only if both values were already read before the
			// failure.
			if (domainChangeMetadatafile != null && featureupgradeplugins != null) {
				return true;
			}
			return false;
		}
		// Because domainChangeMetadatafile starts as an empty string, the result normally depends
		// on whether a FeatureUpgradePlugins element was found.
		if (domainChangeMetadatafile != null && featureupgradeplugins != null) {
			return true;
		}
		else
			return false;
	}

	/**
	 * Builds the ordered plugin list: the common plugins first, added only for a minor upgrade,
	 * followed by the release-specific plugins for each hop of the upgrade path. Any error, such
	 * as a missing version property or a missing plugin group, is printed and wrapped in an
	 * OIMUpgradeException.
	 */
	private List<Plugin> getMTUpgradePluginListForUpgradePath() throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method getUpgradePathPluginList...");
		List<Plugin> metadataXMlpluginList = new ArrayList<Plugin>();
		try {

			CommonPlugins commonPlugins = featureupgradeplugins.getCommonPlugins();
			ReleaseSpecificPlugins releaseSpecificPlugins = featureupgradeplugins.getReleaseSpecificPlugins();

			List<Plugin> commonPluginList = commonPlugins.getPlugin();
			List<Plugin> metadataXMlCommonPluginList = getCommonPluginsList(commonPluginList);
			String sourceVersion = upgProperties.getParamMap().get("sourceVersion");
			String targetVersion = upgProperties.getParamMap().get("targetVersion");

			// The release is the text before the first dot. For example, sourceVersion 11.1.2.3.0
			// and targetVersion 11.1.2.2.0 both give "11", so the common plugins are included;
			// 11.x to 12.x gives "11" and "12", so they are left out.
			String sourceRelease = sourceVersion.split("\\.")[0];
			String targetRelease = targetVersion.split("\\.")[0];

			// The comparison ignores case; a version without dots compares as a whole.
			if (sourceRelease.equalsIgnoreCase(targetRelease)) {
				UpgradeLogger.info("Minor release common plugins will be invoked");
				metadataXMlpluginList.addAll(metadataXMlCommonPluginList);
			} else
				UpgradeLogger.info("Major release common plugins will not be invoked");

			// Release-specific plugins are added whatever the release comparison gives; only the
			// common group depends on it.
			List<Plugins> releaseSpecificPluginList = releaseSpecificPlugins.getPlugins();
			List<Plugin> metadataXMlRelSpecificPluginList = getReleaseSpecificPluginsList(releaseSpecificPluginList);
			metadataXMlpluginList.addAll(metadataXMlRelSpecificPluginList);
			UpgradeLogger.info("Exiting from the method populatePluginListFromMetaDataXML... with RetVal as "
					+ metadataXMlpluginList);
			return metadataXMlpluginList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OIMUpgradeException(e);
		}
	}

	private List<Plugin> getCommonPluginsList(List<Plugin> pluginList) throws OIMUpgradeException {
		return getUpgradeFeatureList(pluginList);
	}

	/**
	 * Groups the release-specific plugins by their from version, then walks the upgrade path in
	 * order, appending the filtered plugins of each hop. Hops that have no group add nothing, so
	 * the list follows the path order and not the metadata order.
	 */
	private List<Plugin> getReleaseSpecificPluginsList(List<Plugins> pluginsList) throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method getReleaseSpecificPluginsList...");
		List<Plugin> metadataXMlRelSpecificPluginList = new ArrayList<Plugin>();
		Map<String, Plugins> sourcePluginsMap = new HashMap<String, Plugins>();
		// If two groups share the same from value, the later one replaces the earlier in the map,
		// and only its plugins are used.
		if (null != pluginsList)
			for (Plugins plugins : pluginsList) {
				sourcePluginsMap.put(plugins.getFrom(), plugins);
			}
		UpgradePath path = midTierUpgradeVO.getUpgPath();
		// getUpgradePath() is iterated directly; populateMidTierVO reaches here only after
		// checking that the path itself is not null.
		for (String hopVersion : path.getUpgradePath()) {
			Plugins plugins = sourcePluginsMap.get(hopVersion);
			if (null != plugins) {
				List<Plugin> executePluginList = getUpgradeFeatureList(plugins.getPlugin());
				metadataXMlRelSpecificPluginList.addAll(executePluginList);
			}
		}
		UpgradeLogger.info("Exiting from the method getReleaseSpecificPluginsList... with RetVal as "
				+ metadataXMlRelSpecificPluginList);
		return metadataXMlRelSpecificPluginList;
	}

	/**
	 * Keeps a plugin when its server matches serverType (ignoring case) or is "both", when enabled
	 * equals "true" (ignoring case), and when no excludeList entry matches the source version. The
	 * input order is kept, and a null list gives an empty result.
	 */
	private List<Plugin> getUpgradeFeatureList(List<Plugin> pluginList) throws OIMUpgradeException {
		UpgradeLogger.info("Entering into the method getUpgradeFeatureList...");
		List<Plugin> validPluginList = new ArrayList<Plugin>();
		if (null != pluginList) {
			for (Plugin plugin : pluginList) {
				String serverSuported = null;
				String enabled = null;
				Params otherParams = null;
				String[] excludeValues = null;
				boolean skipFeature = false;

				String sourceVersion = upgProperties.getParamMap().get("sourceVersion");
				serverSuported = plugin.getServer();
				enabled = plugin.getEnabled();
				otherParams = plugin.getParams();

				if (null != otherParams) {
					List<Param> otherParamList = otherParams.getParam();
					if (null != otherParamList) {
						for (Param otherParam : otherParamList) {
							// excludeList is a comma-separated list; entries are not trimmed, so a
							// space after a comma stops that entry from matching.
							if (otherParam.getParamName().equals("excludeList") && otherParam.getParamValue() != null) {
								excludeValues = otherParam.getParamValue().split(",");
								for (String excludeValue : excludeValues) {
									// The prefix is sourceVersion without its last character. For
									// sourceVersion 11.1.2.3.0 it is "11.1.2.3.", so the entry
									// 11.1.2.3.5 skips the plugin while 11.1.2.2.0 does not; an
									// empty sourceVersion would throw here.
									if (excludeValue.startsWith(sourceVersion.substring(0, sourceVersion.length() - 1))) {
										skipFeature = true;
									}
								}

							}
						}
					}
				}

				UpgradeLogger.info("upgradeFeature recievd serverSuported :: " + serverSuported + ", enabled :: "
						+ enabled);
				// serverType must be set, since equalsIgnoreCase is called on it; a null server on
				// the plugin simply fails the first test.
				boolean isServerSuported = upgProperties.getParamMap().get("serverType")
						.equalsIgnoreCase(serverSuported) || "both".equalsIgnoreCase(serverSuported);
				UpgradeLogger.info("Server supported :: " + isServerSuported);
				// The enabled test here is what lets populatePluginListToExecute call getEnabled()
				// later without a null check.
				if (isServerSuported && "true".equalsIgnoreCase(enabled) && (!skipFeature)) {
					validPluginList.add(plugin);
				}

			}
		}
		UpgradeLogger.info("Exiting from the method getUpgradeFeatureList... with RetVal as " + validPluginList);
		return validPluginList;

	}

	/**
	 * Stores the value object and, when an upgrade path exists, reads the metadata, builds the
	 * filtered plugin list and copies the expected OIM and MDS schema versions onto the value
	 * object. Returns true on that success, and also when the path is null, since then nothing
	 * needs preparing.
	 */
	private boolean populateMidTierVO(BaseVO baseVO) throws OIMUpgradeException {

		try {
			// The cast is outside the catch's reach, because the catch below handles only
			// OIMUpgradeException.
			midTierUpgradeVO = (MidTierUpgradeVO) baseVO;
			UpgradePath path = midTierUpgradeVO.getUpgPath();
			if (path != null) {
				// When the metadata lacks the plugin section, this is false and the method falls
				// through to the final check, which fails init for a non-null path.
				if (readMiddleTierUpgradeContentFromUpgradeMetadata()) {
					midTierUpgradeVO.setDomainPatchingMetadataFile(domainChangeMetadatafile);
					metadataXMlpluginList = getMTUpgradePluginListForUpgradePath();
					midTierUpgradeVO.setFilteredPluginList(metadataXMlpluginList);
					List<SchemaVersion> schemaVersionList = getUpgMetaDataUtil().getCurrentReleaseMetadata()
							.getSchemaVersion();
					// Components are matched ignoring case; if several entries share a component,
					// the last one sets the version that isPSAExecuted compares against.
					for (SchemaVersion s : schemaVersionList) {
						if (s.getComponent().equalsIgnoreCase("OIM"))
							midTierUpgradeVO.setOimSchemaVersion(s.getVersion());
						if (s.getComponent().equalsIgnoreCase("MDS"))
							midTierUpgradeVO.setMdsSchemaVersion(s.getVersion());
					}
					return true;

				}
			}
		} catch (OIMUpgradeException e) {
			// The error is logged and not rethrown; the method then returns based on the path
			// alone.
			UpgradeLogger.severe("Error while populating MidTierVo", e);
		}

		// Only a null upgrade path counts as success here; a metadata read that found nothing or a
		// plugin list that could not be built fails init.
		return midTierUpgradeVO.getUpgPath() == null;

	}

}

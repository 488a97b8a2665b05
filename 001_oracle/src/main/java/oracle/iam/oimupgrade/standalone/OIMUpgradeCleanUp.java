package oracle.iam.oimupgrade.standalone;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

/**
 * Deletes the run's temporary files: the unzipped application under reportDir/temp and the staged
 * policy files and wallet copy under reportDir/migrationDir and migrationDir. Logs, reports and the
 * metadata import/export folders stay.
 */
public class OIMUpgradeCleanUp {

	private final HashMap<String, String> paramMap;
	private final Logger logger;

	public OIMUpgradeCleanUp(HashMap<String, String> paramMap, Logger logger) {
		this.paramMap = paramMap;
		this.logger = logger;
	}

	public void clean() {
		if (paramMap == null) {
			return;
		}
		String reportDir = paramMap.get("reportDir");
		for (String dir : new String[] { reportDir + File.separator + "temp", reportDir + File.separator + "migrationDir",
				paramMap.get("migrationDir") }) {
			if (dir != null && !dir.startsWith("null") && new File(dir).exists()) {
				try {
					UpgradeUtil.delete(new File(dir));
				} catch (IOException e) {
					WriteLog.write(logger, e);
				}
			}
		}
		WriteLog.writeMessage(logger, ODLLevel.NOTIFICATION, "Clean up done");
	}
}

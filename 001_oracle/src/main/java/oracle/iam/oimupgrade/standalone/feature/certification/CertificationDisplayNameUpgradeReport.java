/*
 * Builds the report in one pass: it creates the reportDir folder, overwrites the file, writes the
 * groups sorted by key, then logs the file's path through WriteLog.
 */
package oracle.iam.oimupgrade.standalone.feature.certification;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

/**
 * Writes reportDir/CertificationDisplayNameUpgradeReport.txt: per result key, one line per value
 * (table | column | id | old value | new value); no results give a report that says so.
 */
public class CertificationDisplayNameUpgradeReport {

	private final Logger logger;
	private final Map<String, String> map;

	public CertificationDisplayNameUpgradeReport(Logger logger, Map<String, String> map) {
		this.logger = logger;
		this.map = map;
	}

	public void compileReport(Map<String, List<CertificationDataUpgradeVO>> results) throws Exception {
		File dir = new File(map.get("reportDir"));
		dir.mkdirs();
		File report = new File(dir, "CertificationDisplayNameUpgradeReport.txt");
		try (PrintWriter out = new PrintWriter(report, "UTF-8")) {
			// A null map and an empty map are treated alike; the message shows "null" when
			// sourceVersion is missing.
			if (results == null || results.isEmpty()) {
				out.println("No certification data to upgrade for source version " + map.get("sourceVersion"));
			} else {
				// Copying into a TreeMap sorts the groups by key whatever the caller's map type,
				// so keys B then A print A first; a null key throws here.
				for (Map.Entry<String, List<CertificationDataUpgradeVO>> e : new TreeMap<String, List<CertificationDataUpgradeVO>>(
						results).entrySet()) {
					// Each header shows its group's size, e.g. "CERT (2)" followed by that group's
					// two value lines.
					out.println(e.getKey() + " (" + e.getValue().size() + ")");
					for (CertificationDataUpgradeVO vo : e.getValue()) {
						// Null fields print as "null" because string concatenation converts them.
						out.println(vo.getTableName() + " | " + vo.getColumnName() + " | " + vo.getIdStr() + " | "
								+ vo.getColumnValue() + " | " + vo.getNewColumnValue());
					}
				}
			}
		}
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Certification upgrade report written to " + report);
	}
}

/*
 * Turns a map of check names to outcomes into a text file in the reportDir folder, then logs the
 * file's path.
 */
package oracle.iam.oimupgrade.standalone.feature.authorization;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

/**
 * Writes reportDir/DomainReassocReport.txt: one line per check, PASS or FAIL.
 */
public class DomainReassocReport {

	private final Logger logger;
	private final Map<String, String> map;

	public DomainReassocReport(Logger logger, Map<String, String> map) {
		this.logger = logger;
		this.map = map;
	}

	public void compileReport(Map<String, Boolean> results) throws Exception {
		// reportDir must be set, because new File(null) throws NullPointerException.
		File dir = new File(map.get("reportDir"));
		dir.mkdirs();
		File report = new File(dir, "DomainReassocReport.txt");
		// Opening the writer replaces any earlier report.
		try (PrintWriter out = new PrintWriter(report, "UTF-8")) {
			for (Map.Entry<String, Boolean> e : results.entrySet()) {
				// A null outcome counts as FAIL, so {schema=true, store=null} gives "schema :
				// PASS" and "store : FAIL", in the map's iteration order.
				out.println(e.getKey() + " : " + (Boolean.TRUE.equals(e.getValue()) ? "PASS" : "FAIL"));
			}
		}
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Domain reassociation report written to " + report);
	}
}

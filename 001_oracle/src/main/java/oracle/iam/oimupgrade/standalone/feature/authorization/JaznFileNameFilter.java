package oracle.iam.oimupgrade.standalone.feature.authorization;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The policy files staged for migration: jazn-data*.xml.
 */
public class JaznFileNameFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith("jazn-data") && name.endsWith(".xml");
	}
}

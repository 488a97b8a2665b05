/*
 * Tells whether the JVM runs on Windows, from os.name's prefix.
 */
package oracle.iam.oimupgrade.standalone.utils;

public class OSValidator {

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}
}

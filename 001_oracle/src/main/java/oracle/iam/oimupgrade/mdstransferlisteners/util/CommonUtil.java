/*
 * Writes XML material into a folder tree under a base directory, either by copying a resource
 * found through the class loader or by serializing a DOM document, and rethrows each failure as
 * OIMUpgradeException with the resource or path in its message.
 */
package oracle.iam.oimupgrade.mdstransferlisteners.util;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;

import org.w3c.dom.Document;

/**
 * Stages metadata documents on the file system for import.
 */
public class CommonUtil {

	/** Copies a classpath resource to baseDir/relDir/&lt;its file name&gt;. */
	public void writeToFileSystemFromClassPath(String resource, String baseDir, String relDir) throws OIMUpgradeException {
		File dir = new File(baseDir, relDir);
		// The result of mkdirs is not checked; if the folder cannot be made, the copy below fails
		// and ends in the IOException branch.
		dir.mkdirs();
		try (InputStream in = CommonUtil.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new OIMUpgradeException("No resource " + resource);
			}
			// Only the resource's last path segment names the file, so "a/b/x.xml" is written as
			// dir/x.xml, and a file already there is replaced.
			Files.copy(in, new File(dir, new File(resource).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (java.io.IOException e) {
			throw new OIMUpgradeException("Error while writing " + resource, e);
		}
	}

	/** Writes the document to baseDir/relPath in UTF-8. */
	public static void write(Document document, String baseDir, String relPath) throws OIMUpgradeException {
		File f = new File(baseDir, relPath);
		f.getParentFile().mkdirs();
		try {
			// A new identity transformer copies the DOM unchanged; only the encoding is set, so
			// indentation follows the transformer's defaults.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(document), new StreamResult(f));
		} catch (Exception e) {
			throw new OIMUpgradeException("Error while writing " + f, e);
		}
	}
}

/*
 * Unpacks a zip file into a directory, entry by entry, but only after setMode(1). Any other mode
 * makes unZip throw before the file is opened.
 */
package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * Extracts archives (mode 1: unzip).
 */
public class ZipUnzip {

	private final Logger logger;
	/**
	 * Stays zero until setMode is called, so a fresh instance refuses to unzip.
	 */
	private int mode;

	public ZipUnzip(Logger logger) {
		this.logger = logger;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void unZip(String zip, String destDir) throws Exception {
		if (mode != 1) {
			throw new IllegalStateException("Mode " + mode + " is not unzip");
		}
		File dest = new File(destDir);
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			// getNextEntry positions the stream at that entry's data, so Files.copy below reads
			// only this entry's bytes.
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(dest, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
				} else {
					// Parent directories are created because an archive need not list a directory
					// entry before the files inside it.
					f.getParentFile().mkdirs();
					Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Unzipped " + zip + " into " + destDir);
	}
}

package oracle.iam.oimupgrade.standalone.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;

/**
 * Database, metadata-store and file helpers of the upgrade. Raw URLs (HOST:PORT:SID,
 * HOST:PORT/SERVICE) get the thin prefix.
 */
public class UpgradeUtil {

	private final HashMap<String, String> paramMap;
	private final Logger logger;

	public UpgradeUtil(HashMap<String, String> paramMap, Logger logger) {
		this.paramMap = paramMap;
		this.logger = logger;
	}

	/** A connection with autoCommit off. */
	public static Connection getConnection(String user, String password, String url) throws Exception {
		String jdbcUrl = url.startsWith("jdbc:") ? url : "jdbc:oracle:thin:@" + url;
		Connection c = DriverManager.getConnection(jdbcUrl, user, password);
		c.setAutoCommit(false);
		return c;
	}

	/** A connection with autoCommit on, as the upgrade manager writes without committing. */
	public static Connection validateAndGetConnection(String user, String password, String url, Logger logger)
			throws Exception {
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Connecting to " + url + " as " + user);
		try {
			Connection c = getConnection(user, password, url);
			c.setAutoCommit(true);
			return c;
		} catch (Exception e) {
			WriteLog.write(logger, e);
			throw new OIMUpgradeException("Not able to connect to " + url + " as " + user, e);
		}
	}

	/**
	 * The release the middle tier runs: the schema's previous version in schema_version_registry
	 * (its version before the schema upgrade), until every feature registered for the upgrade from
	 * it is upgraded; then the schema's version.
	 */
	public static String getSourceVersion(Connection conn) throws Exception {
		String version;
		String prevVersion;
		try (PreparedStatement ps = conn.prepareStatement(
				"SELECT VERSION, PREV_VERSION FROM SCHEMA_VERSION_REGISTRY WHERE OWNER=?")) {
			ps.setString(1, conn.getMetaData().getUserName());
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new OIMUpgradeException("No schema_version_registry row for " + conn.getMetaData().getUserName());
				}
				version = rs.getString(1);
				prevVersion = rs.getString(2);
			}
		}
		if (prevVersion == null) {
			return version;
		}
		try (PreparedStatement ps = conn.prepareStatement("SELECT SUM(CASE WHEN IS_FEATURE_UPGRADED='N' THEN 1 ELSE 0 END), "
				+ "SUM(CASE WHEN OIM_SOURCE_VERSION=? AND IS_FEATURE_UPGRADED='Y' THEN 1 ELSE 0 END) FROM UPGRADE_FEATURE_STATE")) {
			ps.setString(1, prevVersion);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1) == 0 && rs.getInt(2) > 0 ? version : prevVersion;
			}
		}
	}

	/**
	 * Stores importDir/md2 + mdsPath in the metadata schema's partition mdsApplication under
	 * mdsPath, replacing what is there; a folder is stored with every file in it.
	 */
	public void importMDS(String mdsPath) throws OIMUpgradeException {
		File source = new File(paramMap.get("importDir") + "/md2" + mdsPath);
		if (!source.exists()) {
			throw new OIMUpgradeException("Nothing to import at " + source);
		}
		try (Connection c = getConnection(paramMap.get("MDSSchemaOwner"), paramMap.get("MDSSchemaPassword"),
				paramMap.get("MDSConnectionString"))) {
			store(c, mdsPath, source);
			c.commit();
		} catch (Exception e) {
			WriteLog.write(logger, e);
			throw new OIMUpgradeException("Error while importing " + mdsPath + " into MDS", e);
		}
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Imported " + mdsPath + " into MDS");
	}

	/**
	 * Writes each document of the metadata schema's partition mdsApplication whose full path matches
	 * mdsPath ("**" matching any rest, so "/**" matches all) to exportDir/md2 + its full path.
	 */
	public void exportMDS(String mdsPath) throws OIMUpgradeException {
		try (Connection c = getConnection(paramMap.get("MDSSchemaOwner"), paramMap.get("MDSSchemaPassword"),
				paramMap.get("MDSConnectionString"));
				PreparedStatement ps = c.prepareStatement("SELECT PATH_FULLNAME, PATH_CONTENTS FROM MDS_PATHS "
						+ "WHERE PATH_PARTITION=? AND PATH_TYPE=? AND PATH_FULLNAME LIKE ?")) {
			ps.setString(1, paramMap.get("mdsApplication"));
			ps.setString(2, "DOCUMENT");
			ps.setString(3, mdsPath.replace("**", "%"));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					File target = new File(paramMap.get("exportDir") + "/md2" + rs.getString(1));
					target.getParentFile().mkdirs();
					Files.write(target.toPath(), rs.getString(2).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			WriteLog.write(logger, e);
			throw new OIMUpgradeException("Error while exporting " + mdsPath + " from MDS", e);
		}
		WriteLog.writeMessage(logger, ODLLevel.INFO, "Exported " + mdsPath + " from MDS");
	}

	private void store(Connection c, String path, File f) throws Exception {
		try (PreparedStatement del = c.prepareStatement("DELETE FROM MDS_PATHS WHERE PATH_PARTITION=? AND PATH_FULLNAME=?");
				PreparedStatement ins = c.prepareStatement("INSERT INTO MDS_PATHS (PATH_PARTITION, PATH_FULLNAME, PATH_NAME, "
						+ "PATH_TYPE, PATH_CONTENTS) VALUES (?, ?, ?, ?, ?)")) {
			del.setString(1, paramMap.get("mdsApplication"));
			del.setString(2, path);
			del.executeUpdate();
			ins.setString(1, paramMap.get("mdsApplication"));
			ins.setString(2, path);
			ins.setString(3, f.getName());
			ins.setString(4, f.isDirectory() ? "PACKAGE" : "DOCUMENT");
			ins.setString(5, f.isDirectory() ? null : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			ins.executeUpdate();
		}
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				store(c, path + "/" + child.getName(), child);
			}
		}
	}

	/** Copies a file, or a folder with all it holds, making the target's parent folders. */
	public static void copyFile(File src, File dest) throws OIMUpgradeException {
		try {
			if (src.isDirectory()) {
				dest.mkdirs();
				for (File child : src.listFiles()) {
					copyFile(child, new File(dest, child.getName()));
				}
			} else {
				dest.getAbsoluteFile().getParentFile().mkdirs();
				Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new OIMUpgradeException("Error while copying " + src + " to " + dest, e);
		}
	}

	public static boolean ifFileExists(String path) {
		return new File(path).exists();
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void delete(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		Files.delete(file.toPath());
	}

	/** Writes a jar of the files (folders with all they hold), named by their path relative to baseDir. */
	public static void createJarArchive(File jar, File baseDir, File[] files) throws IOException {
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			addToJar(out, baseDir, files);
		}
	}

	private static void addToJar(JarOutputStream out, File baseDir, File[] files) throws IOException {
		for (File f : files) {
			String name = baseDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
			out.putNextEntry(new JarEntry(f.isDirectory() ? name + "/" : name));
			if (!f.isDirectory()) {
				Files.copy(f.toPath(), out);
			}
			out.closeEntry();
			if (f.isDirectory()) {
				addToJar(out, baseDir, f.listFiles());
			}
		}
	}
}

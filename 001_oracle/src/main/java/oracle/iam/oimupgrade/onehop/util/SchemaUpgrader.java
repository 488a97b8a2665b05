package oracle.iam.oimupgrade.onehop.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * This class has support for loading the SQL and PL/SQL upgrade scripts into
 * the database. It uses the JDBC APIs for loading the script files into the
 * database.
 */

public class SchemaUpgrader {
	/**
	 * Stays null until setConnection is called, and loadScript needs it set.
	 */
	private Connection connection;
	private Statement statement = null;
	private Connection dbaConnection = null;
	private Statement dbaStatement = null;
	private Logger m_logger = null;
	private String schemaOwner = "";

	/**
	 * Constructor. Initializes the DBA connection and statement; the schema
	 * connection is left unset.
	 */

	public SchemaUpgrader(Connection conn, Connection dbaConn,
			String schemaOwner, Logger logger) throws Exception {
		m_logger = logger;
		this.schemaOwner = schemaOwner;
		this.connection = null;
		this.dbaConnection = dbaConn;
		// The DBA statement is created at once, so dbaConn must not be null.
		this.dbaStatement = dbaConnection.createStatement();
	}

	/**
	 * read all the file names from a text file and then call loadScript for
	 * each file(script).
	 * 
	 * @param path
	 *            (String) - base path of the script directories
	 * @param dir
	 *            (String) - directory containing content.properties
	 */

	public void loadStoredProcedures(String path, String dir)
			throws FileNotFoundException, SQLException, Exception {
		// path and dir are joined with no separator, so path must end in one. Each line of
		// content.properties is a prefix that is joined straight onto "sequence.properties".
		// Example: path "/s/" and line "oim/" give "/s/oim/sequence.properties".
		String contentFileLocation = path + dir + "/" + "content.properties";
		
		File contentFile = new File(contentFileLocation);
		BufferedReader contentInput = new BufferedReader(new FileReader(
				contentFile));
	
		String readScriptContent = null;
		
		try {
		readScriptContent = contentInput.readLine();

		while (readScriptContent != null) {
			if (readScriptContent != null) {
				// create File object

				String ora_seq = path + readScriptContent
						+ "sequence.properties";

				File scriptFile = new File(ora_seq);
				BufferedReader input = null;
				input = new BufferedReader(new FileReader(scriptFile));

				// variable to read the script

				String readScript = null;

				try {
				readScript = input.readLine();

				while (readScript != null) {
				
					// Scripts run in the order listed. Each script path is path, then the content
					// line, then the sequence line.
					loadScript(path + readScriptContent + readScript); 
				
					if (readScript != null) {
						readScript = input.readLine(); // read next line in the
														// file.
					} else
						break;
				}
				} finally {
					input.close();
				}
			}
			
			readScriptContent = contentInput.readLine();
		}
		} finally {
			contentInput.close();
		}
	}

	/**
	 * Loads the single upgrade script into the database
	 * 
	 * @param script
	 *            (String) - script file which will be used for upgrade
	 * 
	 */

	public void loadScript(String script) throws FileNotFoundException,
			SQLException, Exception {
		// The statement is created once from the connection current at that time and reused for
		// every later script.
		if (null == statement) {
			statement = connection.createStatement();
		} else
			m_logger.log(ODLLevel.NOTIFICATION, "statment already initialized");

		m_logger.log(ODLLevel.NOTIFICATION, "OIM_DB_LOAD_SCRIPT_MSG");


		File scriptFile = new File(script);
		BufferedReader input = new BufferedReader(new FileReader(scriptFile));

		Vector commandStrings = null;
		String readString = null;
		String sqlCommand = null;
		SQLWarning sqlWarning = null;
		String OIM_LOB = schemaOwner + "_LOB";
		String OIM_ARCH_DATA = schemaOwner + "_ARCH_DATA";

		try {
		readString = input.readLine();

		while (readString != null) {
			// Lines accumulate until one that trims to "/". That line ends the command and is not
			// part of it. Lines after the last "/" are never executed.
			commandStrings = new Vector<String>();
			while (true) {
				// Every line is substituted, the first of the file and of each command included.
				// replaceAll takes regular expressions, and "&" has no special meaning there.
				// Example: owner "OIM" turns &&1 into OIM_LOB and &&2 into OIM_ARCH_DATA.
				readString = readString.replaceAll("&Owner_Name", schemaOwner);
				readString = readString.replaceAll("&&1", OIM_LOB);
				readString = readString.replaceAll("&&2", OIM_ARCH_DATA);
				if (readString.trim().equals("/")) {
					sqlCommand = mergeVector(commandStrings);
					// checking for an execute statement
					if (sqlCommand.trim().startsWith("execute")) {
						// For an "execute" command, only the second whitespace token is used as
						// the call text. Example: "execute MY_PROC" runs "{call MY_PROC}".
						StringTokenizer st = new StringTokenizer(sqlCommand);
						String procName = st.nextToken();
						procName = st.nextToken();
						CallableStatement cs = connection
								.prepareCall("{call " + procName + "}");
						try {
							ResultSet rs = cs.executeQuery();
							rs.close();
						} finally {
							cs.close();
						}
					} else {
						m_logger.log(ODLLevel.NOTIFICATION, "Executing sqlCommand : "
								+ sqlCommand);
						statement.executeUpdate(sqlCommand);
						sqlWarning = null;
						sqlWarning = statement.getWarnings();
						if (sqlWarning != null) {
							int errorCode = sqlWarning.getErrorCode();
							// Warnings with code 17110 are dropped. Any other warning is logged
							// and execution continues.
							if (errorCode == 17110) {
								// Warning code 17110 is not reported.
							} else {
								m_logger.log(ODLLevel.WARNING,
										"*** SQL Warning Message *** : "
												+ sqlWarning.getMessage());
							}
						}
					}
					readString = input.readLine();
					break;
				}
				// Only lines that start with "spool" are skipped. The match is case-sensitive and
				// must be at the very start of the line.
				if (readString.startsWith("spool")) {
					// Spool commands are skipped.
				} else {
					commandStrings.add(readString);
				}
				readString = input.readLine();
				if (readString == null) {
					break;
				}
			}
		}
		} finally {
			input.close();
		}

		m_logger.log(ODLLevel.NOTIFICATION,
				"OIM_DB_LOADSCRIPT_SUCCESS_MSG", new Object[] { script });
		m_logger
				.log(ODLLevel.TRACE,
						"--------------------------------------------------------------------");
	}

	/**
	 * Loads the single upgrade script into the database using the DBA
	 * connection
	 * 
	 * @param script
	 *            (String) - script file which will be used for upgrade
	 * 
	 */

	public void loadScriptAsSys(String script) throws FileNotFoundException,
			SQLException, Exception {
		// Same parsing as loadScript, but commands run through the DBA connection and only
		// &Owner_Name is substituted.
		m_logger.log(ODLLevel.NOTIFICATION, "OIM_DB_LOAD_SCRIPT_MSG");

		File scriptFile = new File(script);
		BufferedReader input = new BufferedReader(new FileReader(scriptFile));

		Vector commandStrings = null;
		String readString = null;
		String sqlCommand = null;
		SQLWarning sqlWarning = null;

		try {
		readString = input.readLine();

		while (readString != null) {
			commandStrings = new Vector<String>();
			while (true) {
				readString = readString.replaceAll("&Owner_Name", schemaOwner);
				if (readString.trim().equals("/")) {
					sqlCommand = mergeVector(commandStrings);
					// checking for an execute statement
					if (sqlCommand.trim().startsWith("execute")) {
						StringTokenizer st = new StringTokenizer(sqlCommand);
						String procName = st.nextToken();
						procName = st.nextToken();
						CallableStatement cs = dbaConnection
								.prepareCall("{call " + procName + "}");
						try {
							ResultSet rs = cs.executeQuery();
							rs.close();
						} finally {
							cs.close();
						}
					} else {
						m_logger.log(ODLLevel.NOTIFICATION, "Executing sqlCommand : "
								+ sqlCommand);
						dbaStatement.executeUpdate(sqlCommand);
						sqlWarning = null;
						sqlWarning = dbaStatement.getWarnings();
						if (sqlWarning != null) {
							int errorCode = sqlWarning.getErrorCode();
							if (errorCode == 17110) {
								// Warning code 17110 is not reported.
							} else {
								m_logger.log(ODLLevel.WARNING,
										"*** SQL Warning Message *** : "
												+ sqlWarning.getMessage());
							}
						}
					}
					readString = input.readLine();
					break;
				}
				if (readString.startsWith("spool")) {
					// Spool commands are skipped.
				} else {
					commandStrings.add(readString);
				}
				readString = input.readLine();
				if (readString == null) {
					break;
				}
			}
		}
		} finally {
			input.close();
		}

		m_logger.log(ODLLevel.NOTIFICATION,
				"OIM_DB_LOADSCRIPT_SUCCESS_MSG", new Object[] { script });
		m_logger
				.log(ODLLevel.TRACE,
						"--------------------------------------------------------------------");
	}

	/**
	 * Every element is followed by "\n". Example: ["a","b"] gives "a\nb\n". An empty vector gives
	 * "".
	 */
	public static String mergeVector(Vector vector) {
		String result = "";
		int size = vector.size();

		for (int i = 0; i < size; i++) {
			result += (String) vector.get(i) + "\n";
		}
		return result;
	}

	/**
	 * This is connection setter method.
	 * 
	 * @param connection
	 *            connection to be set. This is a required parameter.
	 */
	public void setConnection(Connection connection) {
		// Must be called before loadScript. Once loadScript has created its statement, that
		// statement stays tied to the connection set at that time.
		this.connection = connection;
	}

	/**
	 * This is connection getter method.
	 * 
	 */
	public Connection getConnection() {
		return connection;
	}
}

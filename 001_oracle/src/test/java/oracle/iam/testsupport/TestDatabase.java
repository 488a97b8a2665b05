package oracle.iam.testsupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the schema SQL of main resources (db/&lt;folder&gt;/sequence.properties, statements ended by a
 * line holding "/") into the test database with plain JDBC, the way SchemaUpgrader reads them.
 * A schema owner is a PostgreSQL role with a schema of the same name; load() makes both anew.
 * The server is 127.0.0.1:5432 unless the system property oim.db.hostport names another.
 */
public final class TestDatabase {

    public static final String HOST_PORT = System.getProperty("oim.db.hostport", "127.0.0.1:5432");
    public static final String URL = "jdbc:postgresql://" + HOST_PORT + "/test";

    private TestDatabase() {
    }

    /** A connection as the given role (trust authentication). */
    public static Connection connect(String user) throws SQLException {
        return DriverManager.getConnection(URL, user, "");
    }

    /** Runs the statements as the given role. */
    public static void sql(String owner, String... statements) throws SQLException {
        try (Connection c = connect(owner); Statement st = c.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /** The first column of the query's first row, as the given role. */
    public static String query(String owner, String sql) throws SQLException {
        try (Connection c = connect(owner); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    /** Drops and recreates role and schema {@code owner}, then runs the scripts of each folder as it. */
    public static void load(String owner, String... folders) throws SQLException, IOException {
        try (Connection admin = connect("postgres"); Statement st = admin.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS " + owner + " CASCADE");
            st.execute("DO $$ BEGIN CREATE ROLE " + owner + " LOGIN; EXCEPTION WHEN duplicate_object THEN NULL; END $$");
            st.execute("CREATE SCHEMA " + owner + " AUTHORIZATION " + owner);
        }
        try (Connection c = connect(owner); Statement st = c.createStatement()) {
            for (String folder : folders) {
                for (String script : lines("db/" + folder + "/sequence.properties")) {
                    for (String sql : statements("db/" + folder + "/" + script)) {
                        st.execute(sql);
                    }
                }
            }
        }
    }

    private static List<String> statements(String resource) throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        for (String line : lines(resource)) {
            if (line.equals("/")) {
                statements.add(sql.toString());
                sql.setLength(0);
            } else {
                sql.append(line).append('\n');
            }
        }
        return statements;
    }

    private static List<String> lines(String resource) throws IOException {
        InputStream in = TestDatabase.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("no resource " + resource);
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }
}

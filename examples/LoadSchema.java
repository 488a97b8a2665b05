// Plays the installer's schema step: loads the schema SQL that db/content.properties and each folder's
// sequence.properties list into the schema of OWNER (a role with a schema of its name), through
// SchemaUpgrader. Run from the repository root; -Doim.db.hostport names the database server.
// Usage: java -cp <001_oracle classpath> examples/LoadSchema.java OWNER [HOST:PORT/DATABASE]

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.onehop.util.SchemaUpgrader;

public class LoadSchema {

    public static void main(String[] args) throws Exception {
        String url = "jdbc:oracle:thin:@" + (args.length > 1 ? args[1] : "dbhost:1521/test");
        try (Connection c = DriverManager.getConnection(url, args[0], "")) {
            SchemaUpgrader upgrader = new SchemaUpgrader(c, c, args[0], Logger.getLogger("oracle.iam.oimupgrade"));
            upgrader.setConnection(c);
            upgrader.loadStoredProcedures("001_oracle/src/main/resources/db/", ".");
        }
    }
}

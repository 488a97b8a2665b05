// Stand-in for the vendor JDBC driver's oracle.sql.ArrayDescriptor: describes a named SQL array
// type of the connected database. On PostgreSQL such a type is a domain over an array; the
// descriptor reads the name of its element type from the catalog.
package oracle.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ArrayDescriptor {

    private final String elementTypeName;

    public ArrayDescriptor(String typeName, Connection connection) throws SQLException {
        try (PreparedStatement st = connection.prepareStatement("SELECT e.typname FROM pg_type d"
                + " JOIN pg_type a ON a.oid = d.typbasetype JOIN pg_type e ON e.oid = a.typelem"
                + " WHERE d.oid = to_regtype(?)")) {
            st.setString(1, typeName);
            try (ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    throw new SQLException("no array type " + typeName);
                }
                elementTypeName = rs.getString(1);
            }
        }
    }

    String getElementTypeName() {
        return elementTypeName;
    }
}

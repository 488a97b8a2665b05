// Stand-in for the vendor JDBC driver's oracle.sql.ARRAY: an array value of a named SQL array type,
// made by the connection's own driver (Connection.createArrayOf) and delegating to its array.
package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class ARRAY implements Array {

    private final Array array;

    public ARRAY(ArrayDescriptor descriptor, Connection connection, Object elements) throws SQLException {
        array = connection.createArrayOf(descriptor.getElementTypeName(), (Object[]) elements);
    }

    public String getBaseTypeName() throws SQLException {
        return array.getBaseTypeName();
    }

    public int getBaseType() throws SQLException {
        return array.getBaseType();
    }

    public Object getArray() throws SQLException {
        return array.getArray();
    }

    public Object getArray(Map<String, Class<?>> map) throws SQLException {
        return array.getArray(map);
    }

    public Object getArray(long index, int count) throws SQLException {
        return array.getArray(index, count);
    }

    public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException {
        return array.getArray(index, count, map);
    }

    public ResultSet getResultSet() throws SQLException {
        return array.getResultSet();
    }

    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException {
        return array.getResultSet(map);
    }

    public ResultSet getResultSet(long index, int count) throws SQLException {
        return array.getResultSet(index, count);
    }

    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException {
        return array.getResultSet(index, count, map);
    }

    public void free() throws SQLException {
        array.free();
    }

    /** The array literal, which drivers bind for an array of another implementation. */
    @Override
    public String toString() {
        return array.toString();
    }
}

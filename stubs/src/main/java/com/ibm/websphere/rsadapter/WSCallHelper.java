// Stand-in for the WebSphere application server's com.ibm.websphere.rsadapter.WSCallHelper: hands
// out the driver's own connection beneath a pooled connection wrapper.
package com.ibm.websphere.rsadapter;

import java.sql.Connection;
import java.sql.SQLException;

public class WSCallHelper {

    public static Connection getNativeConnection(Object connection) throws SQLException {
        return ((Connection) connection).unwrap(Connection.class);
    }
}

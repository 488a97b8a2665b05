package oracle.iam.platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.persistence.internal.databaseaccess.DatabaseAccessor;
import org.eclipse.persistence.internal.databaseaccess.DatabaseCall;
import org.eclipse.persistence.internal.sessions.AbstractRecord;
import org.eclipse.persistence.internal.sessions.AbstractSession;
import org.eclipse.persistence.platform.database.PostgreSQLPlatform;
import org.eclipse.persistence.queries.StoredProcedureCall;

/**
 * The operational database's platform for the TopLink session: a stored procedure is called with
 * all its arguments, output ones included, in the order the call names them, and an output value
 * asked for by name is read at that name's position, since the PostgreSQL driver binds by
 * position only.
 */
class OperationalDBPlatform extends PostgreSQLPlatform {

    @Override
    public String buildProcedureCallString(StoredProcedureCall call, AbstractSession session, AbstractRecord row) {
        StringBuilder sql = new StringBuilder("{call ").append(call.getProcedureName()).append('(');
        for (int index = 0; index < call.getParameters().size(); index++) {
            sql.append(index == 0 ? "?" : ", ?");
        }
        return sql.append(")}").toString();
    }

    @Override
    public Object executeStoredProcedure(DatabaseCall call, PreparedStatement statement, DatabaseAccessor accessor,
            AbstractSession session) throws SQLException {
        if (!(call instanceof StoredProcedureCall) || !(statement instanceof CallableStatement)) {
            return super.executeStoredProcedure(call, statement, accessor, session);
        }
        List<String> names = ((StoredProcedureCall) call).getProcedureArgumentNames();
        PreparedStatement byPosition = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CallableStatement.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getObject") && args.length == 1 && args[0] instanceof String) {
                        return ((CallableStatement) statement).getObject(names.indexOf(args[0]) + 1);
                    }
                    try {
                        return method.invoke(statement, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        return super.executeStoredProcedure(call, byPosition, accessor, session);
    }
}

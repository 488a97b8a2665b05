// Stand-in for the application server's JNDI client (WebLogic's initial-context factory): a naming
// context whose names are bound by the JNDI environment (jndi.properties, system properties or the
// caller's environment). bind.<name>=<class> binds the name to an instance of the class (no-arg
// constructor), made on the first lookup and shared by the JVM; bind.<name>@<Property>=<text> sets a
// text property of that instance first (set<Property>(String)). Only lookups are served.
package weblogic.jndi;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

    private static final String BIND = "bind.";
    private static final Map<String, Object> BOUND = new ConcurrentHashMap<>();

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                (proxy, method, arguments) -> {
                    switch (method.getName()) {
                        case "lookup":
                            return lookup(environment, arguments[0].toString());
                        case "getEnvironment":
                            return environment.clone();
                        case "close":
                            return null;
                        default:
                            throw new OperationNotSupportedException(method.getName());
                    }
                });
    }

    private static Object lookup(Hashtable<?, ?> environment, String name) throws NamingException {
        Object bound = BOUND.get(name);
        if (bound == null) {
            Object type = environment.get(BIND + name);
            if (type == null) {
                throw new NameNotFoundException(name);
            }
            try {
                Object instance = Class.forName(type.toString(), true, Thread.currentThread().getContextClassLoader())
                        .getDeclaredConstructor().newInstance();
                for (Map.Entry<?, ?> entry : environment.entrySet()) {
                    String key = entry.getKey().toString();
                    if (key.startsWith(BIND + name + "@")) {
                        instance.getClass().getMethod("set" + key.substring(BIND.length() + name.length() + 1),
                                String.class).invoke(instance, entry.getValue().toString());
                    }
                }
                bound = BOUND.computeIfAbsent(name, n -> instance);
            } catch (ReflectiveOperationException e) {
                NamingException failure = new NamingException(name + ": " + type);
                failure.setRootCause(e);
                throw failure;
            }
        }
        return bound;
    }
}

package oracle.iam.platform;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import oracle.iam.platform.utils.Configuration;

import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.JNDIConnector;
import org.eclipse.persistence.sessions.Project;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.server.Server;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The server's platform: the operational data source, the server configuration and the bound
 * services and beans, all named in the settings file oim-platform.properties of the classpath. The
 * system property oim.db.hostport, where set, replaces the host:port of the data source URL.
 */
public final class Platform {

    private static final String SETTINGS = "oim-platform.properties";

    private static Properties settings;
    private static DataSource operationalDS;
    private static Configuration configuration;
    private static Server toplinkServer;
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    private static final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

    private Platform() {
    }

    private static synchronized Properties getSettings() {
        if (settings == null) {
            Properties p = new Properties();
            try (InputStream in = Platform.class.getClassLoader().getResourceAsStream(SETTINGS)) {
                if (in == null) {
                    throw new IllegalStateException("no " + SETTINGS + " on the classpath");
                }
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(SETTINGS, e);
            }
            settings = p;
        }
        return settings;
    }

    /** The value of a line name=value of the settings, null when there is none. */
    public static String getSetting(String name) {
        return getSettings().getProperty(name);
    }

    public static synchronized DataSource getOperationalDS() {
        if (operationalDS == null) {
            String url = getSettings().getProperty("operationalDS.url");
            String hostPort = System.getProperty("oim.db.hostport");
            if (hostPort != null) {
                url = url.replaceFirst("//[^/]*/", "//" + hostPort + "/");
            }
            PGSimpleDataSource ds = new PGSimpleDataSource();
            ds.setURL(url);
            ds.setUser(getSettings().getProperty("operationalDS.user"));
            operationalDS = ds;
        }
        return operationalDS;
    }

    /**
     * A TopLink (EclipseLink) session over the operational data source; release() gives its
     * connection back.
     */
    public static synchronized Session getToplinkSession() {
        if (toplinkServer == null) {
            DatabaseLogin login = new DatabaseLogin(new OperationalDBPlatform());
            login.setConnector(new JNDIConnector(getOperationalDS()));
            login.useExternalConnectionPooling();
            Project project = new Project(login);
            project.setNamingIntoIndexed(true);
            toplinkServer = project.createServerSession();
            toplinkServer.login();
        }
        return toplinkServer.acquireClientSession();
    }

    public static synchronized Configuration getConfiguration() {
        if (configuration == null) {
            String document = getSettings().getProperty("configuration");
            try (InputStream in = Platform.class.getClassLoader().getResourceAsStream(document)) {
                if (in == null) {
                    throw new IllegalStateException("no " + document + " on the classpath");
                }
                configuration = (Configuration) JAXBContext.newInstance(Configuration.class)
                        .createUnmarshaller().unmarshal(in);
            } catch (IOException | JAXBException e) {
                throw new IllegalStateException(document, e);
            }
        }
        return configuration;
    }

    /**
     * The implementation bound to the interface by a line service.&lt;interface&gt;=&lt;class&gt;
     * of the settings; one instance each, handed the bound services its setters take. An
     * implementation that does not implement the interface holds only the methods its callers use:
     * it is handed out behind a proxy that forwards each call to its method of the same name and
     * parameter types.
     */
    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = create("service", serviceClass);
            inject(service);
            if (!serviceClass.isInstance(service)) {
                service = forward(serviceClass, service);
            }
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    /** The bean bound to the type by a line bean.&lt;type&gt;=&lt;class&gt; of the settings; one instance each. */
    public static synchronized <T> T getBean(Class<T> beanClass) {
        Object bean = beans.get(beanClass);
        if (bean == null) {
            bean = create("bean", beanClass);
            beans.put(beanClass, bean);
        }
        return beanClass.cast(bean);
    }

    /** A new instance of the class bound to the type by the line &lt;kind&gt;.&lt;type&gt;=&lt;class&gt;. */
    private static Object create(String kind, Class<?> type) {
        String impl = getSettings().getProperty(kind + "." + type.getName());
        if (impl == null) {
            throw new IllegalArgumentException("no " + kind + " bound for " + type.getName());
        }
        try {
            return Class.forName(impl).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(impl, e);
        }
    }

    /** Hands a new service, through its setters setX(T), the services bound to each T. */
    private static void inject(Object service) {
        for (Method setter : service.getClass().getMethods()) {
            if (setter.getName().startsWith("set") && setter.getParameterCount() == 1
                    && getSetting("service." + setter.getParameterTypes()[0].getName()) != null) {
                try {
                    setter.invoke(service, getService(setter.getParameterTypes()[0]));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(setter.toString(), e);
                }
            }
        }
    }

    private static Object forward(Class<?> serviceClass, Object target) {
        return Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[] {serviceClass},
                (proxy, method, arguments) -> {
                    try {
                        return target.getClass().getMethod(method.getName(), method.getParameterTypes())
                                .invoke(target, arguments);
                    } catch (NoSuchMethodException e) {
                        throw new UnsupportedOperationException(target.getClass().getName() + " has no " + method);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}

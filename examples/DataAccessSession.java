// Plays the application server: opens two data-access sessions for one caller, as an EJB would,
// and prints the caller's user key and group membership. The user service logs each lookup.
// Usage: java -cp <001_oracle classpath> examples/DataAccessSession.java [login]

import com.selmedor.xl.dataobj.util.XLDatabase;

import java.lang.reflect.Proxy;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBContext;

public class DataAccessSession {

    public static void main(String[] args) throws Exception {
        Logger lookups = Logger.getLogger("oracle.iam.identity.usermgmt.impl.UserManagerImpl");
        ConsoleHandler handler = new ConsoleHandler();
        handler.setLevel(Level.FINE);
        lookups.setLevel(Level.FINE);
        lookups.addHandler(handler);

        EJBContext context = (EJBContext) Proxy.newProxyInstance(EJBContext.class.getClassLoader(),
                new Class<?>[] {EJBContext.class}, (proxy, method, arguments) -> null);
        String login = args.length > 0 ? args[0] : "JDOE";
        for (int i = 1; i <= 2; i++) {
            XLDatabase session = new XLDatabase(context, login);
            String key = session.getUser();
            System.out.println("session " + i + ": " + login + " has key " + key + ", member of "
                    + session.getMemberOfList(key));
            session.removeInstance();
        }
    }
}

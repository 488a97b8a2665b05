/*
 * Checks XLDatabase against a seeded oim_core schema. It covers how the caller's login is found
 * from the kind of EJB context and the given user, that user keys are served from a cache after
 * the first lookup, that group membership follows nested groups, and how subClassConnect reacts.
 * Schema and rows are loaded once per class, so the rename in one test leaves usr changed for any
 * test run after it.
 */
package com.selmedor.xl.server;

import static oracle.iam.testsupport.TestDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmedor.xl.dataobj.util.XLDatabase;
import com.selmedor.xl.orb.dataaccess.tcDataAccessException;

import java.lang.reflect.Proxy;

import javax.ejb.EJBContext;
import javax.ejb.MessageDrivenContext;

import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.utils.SuperRuntimeException;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class tcDataBaseTest {

    /**
     * Both proxies behave the same and differ only in the interface they implement; the tests show
     * XLDatabase treating a MessageDrivenContext differently from a plain EJBContext.
     */
    private static final EJBContext SESSION = context(EJBContext.class);
    private static final EJBContext MESSAGE_DRIVEN = context(MessageDrivenContext.class);

    @BeforeAll
    static void schema() throws Exception {
        // User 1 is put directly in groups 3 and 7, and gpg links groups 7, 12 and 20 in a loop.
        // The expected membership lists each of them once, so the traversal has to stop on groups
        // it has already seen.
        TestDatabase.load("oim_core", "oim");
        sql("oim_core", "insert into usr values (1, 'JDOE', 'Active'), (2, 'ASMITH', 'Active')",
            "insert into ugp values (3, 'G3'), (7, 'G7'), (12, 'G12'), (20, 'G20')",
            "insert into usg values (1, 3), (1, 7)",
            "insert into gpg values (12, 7), (20, 12), (7, 20)");
    }

    @Test
    void callerIsResolvedByContext() throws Exception {
        // Under a message-driven context the second argument is taken as a user key: key 1
        // resolves to login JDOE, and key 99, which has no row, makes the constructor throw.
        XLDatabase db = new XLDatabase(MESSAGE_DRIVEN, "1");
        assertEquals("JDOE", db.getUserLogin());
        assertEquals("1", db.getUser());
        db.removeInstance();
        // Under a session context the name is used as given: the anonymous user maps to
        // OIMINTERNAL, and "jdoe" keeps its lower case.
        assertEquals("OIMINTERNAL", new XLDatabase(SESSION, ContextManager.ANONYMOUSUSER).getUserLogin());
        assertEquals("jdoe", new XLDatabase(SESSION, "jdoe").getUserLogin());
        assertThrows(RuntimeException.class, () -> new XLDatabase(MESSAGE_DRIVEN, "99"));
    }

    @Test
    void userKeyIsLookedUpOnceThenServedFromTheCache() throws Exception {
        // The lower-case asmith still finds key 2. After the row is renamed, ASMITH still gives 2,
        // a value that can only come from what the first call cached.
        assertEquals("2", new XLDatabase(SESSION, "asmith").getUser());
        sql("oim_core", "update usr set usr_login = 'RENAMED' where usr_key = 2");
        assertEquals("2", new XLDatabase(SESSION, "ASMITH").getUser());
        // An unknown login fails in getUser rather than in the constructor, as a
        // SuperRuntimeException whose cause is NoSuchUserException.
        SuperRuntimeException e = assertThrows(SuperRuntimeException.class,
            () -> new XLDatabase(SESSION, "NOBODY").getUser());
        assertInstanceOf(NoSuchUserException.class, e.getCause());
    }

    @Test
    void membershipFollowsNestedGroupsThroughACycle() {
        XLDatabase db = new XLDatabase(SESSION, "JDOE");
        // User 1's groups come back as a comma-and-space list with each group once despite the
        // loop. A blank key gives an empty string, and a non-numeric key gives null.
        assertEquals("3, 7, 12, 20", db.getMemberOfList("1"));
        assertEquals("", db.getMemberOfList(" "));
        assertNull(db.getMemberOfList("x"));
        db.removeInstance();
    }

    @Test
    void applicationModeAndSubClassConnect() throws Exception {
        XLDatabase db = new XLDatabase(SESSION, "JDOE");
        // Setting application mode to true is what makes isConsoleApplication report true.
        db.setApplicationMode(true);
        assertTrue(db.isConsoleApplication());
        // Connecting through a fresh tcDataBase on the same context succeeds, but passing the
        // database itself fails with a tcDataAccessException whose message is 1020.
        db.subClassConnect(new com.selmedor.xl.dataaccess.tcDataBase(SESSION), "oim");
        assertEquals("1020", assertThrows(tcDataAccessException.class, () -> db.subClassConnect(db, "oim")).getMessage());
    }

    private static EJBContext context(Class<? extends EJBContext> type) {
        // Every call on the proxy returns null, so a context method with a primitive return type
        // would throw if XLDatabase called it.
        return (EJBContext) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> null);
    }
}

/*
 * Calls the challenge-response delegate against the oim_core schema. Constructing it with a
 * JndiTemplate looks up the service. The tests cover setting answers for the logged-in user,
 * reading localized questions, failure cases, runtime exceptions coming through unwrapped, and
 * re-fetching the service after deserialization. The logged-in user comes either from a Subject
 * through Subject.doAs or from ContextManager's USER_LOGIN value. noContext runs before each test
 * so that a login set by one test cannot carry into the next. The schema is loaded once for the
 * class, so answers written by one test stay in place for later tests.
 */
package oracle.iam.passwordmgmt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivilegedExceptionAction;
import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.EJBException;
import javax.security.auth.Subject;

import oracle.iam.passwordmgmt.domain.PasswordHasher;
import oracle.iam.passwordmgmt.exception.ChallengeResponseException;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.utils.NoSuchServiceException;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jndi.JndiTemplate;

/** A client's challenge-question calls through the delegate, served by the service under its JNDI name. */
class ChallengeResponseServiceDelegateTest {

    /**
     * The question texts serve both as keys in answer entries and as expected lookup results.
     */
    private static final String PET = "Your first pet?";
    private static final String CITY = "Your birth city?";

    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        // Question 1 has English and French text, while questions 2 and 3 have English only. A
        // French lookup therefore finds one text, and an English listing of all questions finds
        // three.
        TestDatabase.sql("oim_core", "insert into usr (usr_key, usr_login, usr_status) values (1, 'JDOE', 'Active')",
            "insert into challenge_question values (1, 'en', '" + PET + "'), (1, 'fr', 'Votre premier animal ?'),"
                + " (2, 'en', '" + CITY + "'), (3, 'en', 'Your school?')");
    }

    /** Each call starts on a thread without a context. */
    @BeforeEach
    void noContext() throws Exception {
        // Called with null before each test. unknownUsersAndQuestionsFail relies on no USER_LOGIN
        // being set at this point.
        ContextManager.unwrapContext(null);
    }

    @Test
    void loggedInUserSetsAnswersAndReadsTheQuestions() throws Exception {
        ChallengeResponseService delegate = new ChallengeResponseServiceDelegate(new JndiTemplate());
        Subject jdoe = new Subject();
        // The lambda implements getName, so the subject's only principal is named JDOE.
        jdoe.getPrincipals().add((Principal) () -> "JDOE");
        // Both calls run with jdoe as the current subject. The cast selects the
        // PrivilegedExceptionAction overload, whose checked exceptions come back wrapped in
        // PrivilegedActionException.
        Set<?> questions = Subject.doAs(jdoe, (PrivilegedExceptionAction<Set<?>>) () -> {
            delegate.setChallengeResponsesForLoggedInUser(new HashSet<>(Arrays.asList(
                new SimpleEntry<>(PET, "Rex"), new SimpleEntry<>(CITY, "Oslo"))));
            return delegate.getChallengesForLoggedInUser(Locale.ENGLISH);
        });
        // Set.equals compares contents only, so the TreeSet's ordering plays no part.
        assertEquals(new TreeSet<>(Arrays.asList(CITY, PET)), questions);
        // JDOE answered questions 1 and 2, but only question 1 has French text, so one string is
        // expected.
        assertEquals(new HashSet<>(Arrays.asList("Votre premier animal ?")), delegate.getChallengesForUser("JDOE", Locale.FRENCH));
        // The stored answer must equal PasswordHasher's hash of the plain answer with argument
        // "1", the same value as JDOE's usr_key.
        assertEquals(new PasswordHasher().hash("Rex", "1"),
            TestDatabase.query("oim_core", "select hashed_answer from challenge_answer where question_key = 1"));
    }

    /** On the other application server the bound service is narrowed from the lookup's stub. */
    @Test
    void otherApplicationServerBranchSetsAndReadsAnswers() throws Exception {
        // Setting this property makes the delegate take its other lookup branch. The finally block
        // clears it so that later tests take the default branch.
        System.setProperty("was.install.root", "was");
        try {
            ChallengeResponseService delegate = new ChallengeResponseServiceDelegate(new JndiTemplate());
            // The login is given through ContextManager instead of a Subject.
            ContextManager.setValue(ContextManager.USER_LOGIN, "JDOE");
            delegate.setChallengeResponsesForLoggedInUser(new HashSet<>(Arrays.asList(new SimpleEntry<>(PET, "Rex"))));
            // Only PET is expected even if another test stored both answers, so setting answers
            // replaces the user's earlier set instead of adding to it.
            assertEquals(new HashSet<>(Arrays.asList(PET)), delegate.getChallengesForLoggedInUser(Locale.ENGLISH));
        } finally {
            System.clearProperty("was.install.root");
        }
    }

    @Test
    void unknownUsersAndQuestionsFail() throws Exception {
        ChallengeResponseService delegate = new ChallengeResponseServiceDelegate(new JndiTemplate());
        // GHOST has no usr row, and the next call has no logged-in user at all; both are expected
        // to fail.
        assertThrows(ChallengeResponseException.class, () -> delegate.getChallengesForUser("GHOST", Locale.ENGLISH));
        assertThrows(ChallengeResponseException.class, () -> delegate.getChallengesForLoggedInUser(Locale.ENGLISH));
        ContextManager.setValue(ContextManager.USER_LOGIN, "JDOE");
        delegate.setChallengeResponsesForLoggedInUser(new HashSet<>(Arrays.asList(new SimpleEntry<>(CITY, "Oslo"))));
        // One unknown question makes the whole call fail. The following assertion expects CITY
        // alone, so PET was not stored either.
        assertThrows(ChallengeResponseException.class, () -> delegate.setChallengeResponsesForLoggedInUser(
            new HashSet<>(Arrays.asList(new SimpleEntry<>(PET, "Rex"), new SimpleEntry<>("Your car?", "Volvo")))));
        assertEquals(new HashSet<>(Arrays.asList(CITY)), delegate.getChallengesForLoggedInUser(Locale.ENGLISH));
        // An initial context factory class that does not exist makes the lookup in the constructor
        // fail, and the delegate reports this as NoSuchServiceException.
        Properties nowhere = new Properties();
        nowhere.put("java.naming.factory.initial", "no.such.Factory");
        assertThrows(NoSuchServiceException.class, () -> new ChallengeResponseServiceDelegate(new JndiTemplate(nowhere)));
    }

    @Test
    void serverRuntimeFailuresReachTheCallerUnwrapped() throws Exception {
        // The no-argument constructor plus the setter lets the test inject a proxy in place of the
        // looked-up service.
        ChallengeResponseServiceDelegate delegate = new ChallengeResponseServiceDelegate();
        delegate.setChallengeResponseService((ChallengeResponseServiceExtended) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ChallengeResponseServiceExtended.class},
            (proxy, method, arguments) -> {
                // Every proxied method throws EJBException wrapping an IllegalStateException named
                // after the method. The caller is expected to see the IllegalStateException
                // itself.
                throw new EJBException(new IllegalStateException(method.getName()));
            }));
        assertThrows(IllegalStateException.class, () -> delegate.getChallenges(Locale.ENGLISH));
    }

    @Test
    void aDeserializedDelegateFetchesTheServiceAgain() throws Exception {
        // The copy created by readObject must reach the database on its own, listing all three
        // English questions.
        ChallengeResponseServiceDelegate delegate = new ChallengeResponseServiceDelegate();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(delegate);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            ChallengeResponseService copy = (ChallengeResponseService) in.readObject();
            assertEquals(new HashSet<>(Arrays.asList(PET, CITY, "Your school?")), copy.getChallenges(Locale.ENGLISH));
        }
    }
}

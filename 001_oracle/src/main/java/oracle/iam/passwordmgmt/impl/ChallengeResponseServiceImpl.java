/*
 * Serves challenge questions and stores users' answers on two tables. Each public method first
 * installs the caller's context on the thread through enterContext. Logins are resolved to numeric
 * user keys through the UserManager service, and question texts are collected into a sorted set by
 * the shared questions helper. Setting answers replaces all of a user's rows in one transaction,
 * committed only when every question text is found.
 */
package oracle.iam.passwordmgmt.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.usermgmt.api.UserManager;
import oracle.iam.passwordmgmt.api.ChallengeResponseServiceExtended;
import oracle.iam.passwordmgmt.domain.PasswordHasher;
import oracle.iam.passwordmgmt.exception.ChallengeResponseException;
import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;

/**
 * The challenge-question service on the tables challenge_question (the questions in each language)
 * and challenge_answer (the users' answers, hashed with the user key). The context that a call
 * carries becomes the thread's context; the logged-in user is its user login.
 */
public class ChallengeResponseServiceImpl implements ChallengeResponseServiceExtended {

    @Override
    public Set getChallengesForLoggedInUserx(Locale locale, String context) throws ChallengeResponseException {
        // The context is entered once to learn the logged-in login, which then follows the same
        // path as a lookup by any login.
        return getChallengesForUserx(enterContext(context), locale, context);
    }

    @Override
    public Set getChallengesForUserx(String userIdentifier, Locale locale, String context)
            throws ChallengeResponseException {
        enterContext(context);
        // Only questions in the locale's language are listed, so answers given to questions in
        // another language are left out. A user with no answers gets an empty set.
        return questions("select q.question from challenge_question q join challenge_answer a"
                + " on a.question_key = q.question_key where a.usr_key = ? and q.language = ?",
                userKey(userIdentifier), locale.getLanguage());
    }

    @Override
    public Set getChallengesx(Locale locale, String context) throws ChallengeResponseException {
        enterContext(context);
        return questions("select question from challenge_question where language = ?", locale.getLanguage());
    }

    @Override
    public void setChallengeResponsesForLoggedInUserx(Set challenges, String context)
            throws ChallengeResponseException {
        long userKey = userKey(enterContext(context));
        PasswordHasher hasher = new PasswordHasher();
        try (Connection c = Platform.getOperationalDS().getConnection()) {
            // Auto-commit is off so that the delete and the inserts take effect together at
            // commit. Otherwise the old answers would already be gone when a later question is not
            // found.
            c.setAutoCommit(false);
            try (PreparedStatement delete = c.prepareStatement("delete from challenge_answer where usr_key = ?");
                    PreparedStatement find = c.prepareStatement(
                            "select distinct question_key from challenge_question where question = ?");
                    PreparedStatement insert = c.prepareStatement(
                            "insert into challenge_answer (usr_key, question_key, hashed_answer) values (?, ?, ?)")) {
                delete.setLong(1, userKey);
                delete.executeUpdate();
                for (Object challenge : challenges) {
                    Map.Entry<?, ?> response = (Map.Entry<?, ?>) challenge;
                    // The entry's key is the question text, looked up across all languages. If the
                    // text matches several question keys, only the first row returned is used.
                    find.setString(1, String.valueOf(response.getKey()));
                    try (ResultSet rs = find.executeQuery()) {
                        if (!rs.next()) {
                            // Rolling back before throwing undoes the delete and any earlier
                            // inserts, so the user's previous answers remain.
                            c.rollback();
                            throw new ChallengeResponseException("no challenge question " + response.getKey(), null);
                        }
                        insert.setLong(1, userKey);
                        insert.setLong(2, rs.getLong(1));
                        // The answer is salted with the user key in decimal, e.g. key 42 salts
                        // with "42", so the same answer hashes differently for different users.
                        insert.setString(3, hasher.hash(String.valueOf(response.getValue()), String.valueOf(userKey)));
                        insert.executeUpdate();
                    }
                }
            }
            c.commit();
        } catch (SQLException e) {
            throw new ChallengeResponseException(e.getMessage(), e);
        }
    }

    /** Makes the call's context the thread's; returns its user login. */
    private static String enterContext(String context) throws ChallengeResponseException {
        try {
            ContextManager.unwrapContext(context);
        } catch (Exception e) {
            throw new ChallengeResponseException("unreadable context", e);
        }
        // The login is read from the thread context installed just above, so it is this call's
        // caller.
        return (String) ContextManager.getValue(ContextManager.USER_LOGIN);
    }

    private static long userKey(String login) throws ChallengeResponseException {
        try {
            // The entity id string is parsed to the long that the queries bind with setLong.
            return Long.parseLong(Platform.getService(UserManager.class).getDetails(login, null, true).getEntityId());
        } catch (NoSuchUserException e) {
            throw new ChallengeResponseException("no user " + login, e);
        } catch (Exception e) {
            throw new ChallengeResponseException(e.getMessage(), e);
        }
    }

    private static Set<String> questions(String sql, Object... values) throws ChallengeResponseException {
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            // A TreeSet sorts the texts and drops duplicates. For example, a question text found
            // in two rows appears once.
            Set<String> questions = new TreeSet<String>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    questions.add(rs.getString(1));
                }
            }
            return questions;
        } catch (SQLException e) {
            throw new ChallengeResponseException(e.getMessage(), e);
        }
    }
}

package oracle.iam.passwordmgmt.api;

import java.util.Locale;
import java.util.Set;

import oracle.iam.passwordmgmt.exception.ChallengeResponseException;

/**
 * Challenge questions and a user's answers. A challenge is the text of a question in a locale; the
 * challenges that set answers are entries (java.util.Map.Entry) of a question and its answer.
 */
public interface ChallengeResponseService {

    /** The questions the logged-in user has answered, in the locale. */
    Set getChallengesForLoggedInUser(Locale locale) throws ChallengeResponseException;

    /** The questions the user (by login) has answered, in the locale. */
    Set getChallengesForUser(String userIdentifier, Locale locale) throws ChallengeResponseException;

    /** All questions offered in the locale. */
    Set getChallenges(Locale locale) throws ChallengeResponseException;

    /** Replaces the logged-in user's answers by these question-answer entries. */
    void setChallengeResponsesForLoggedInUser(Set challenges) throws ChallengeResponseException;
}

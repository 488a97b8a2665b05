package oracle.iam.passwordmgmt.api;

import java.util.Locale;
import java.util.Set;

import oracle.iam.passwordmgmt.exception.ChallengeResponseException;

/**
 * The remote form of ChallengeResponseService: each call also carries the caller's context, as
 * ContextManager.wrapContext() gives it.
 */
public interface ChallengeResponseServiceExtended {

    Set getChallengesForLoggedInUserx(Locale locale, String context) throws ChallengeResponseException;

    Set getChallengesForUserx(String userIdentifier, Locale locale, String context)
            throws ChallengeResponseException;

    Set getChallengesx(Locale locale, String context) throws ChallengeResponseException;

    void setChallengeResponsesForLoggedInUserx(Set challenges, String context) throws ChallengeResponseException;
}

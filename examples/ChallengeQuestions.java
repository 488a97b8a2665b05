// Plays a client of the challenge-question service: signs the user in (a JAAS subject), sets the
// user's answers through the delegate found under its JNDI name, then reads the questions back.
// Usage: java -cp <001_oracle classpath> examples/ChallengeQuestions.java LOGIN "QUESTION=ANSWER" ...

import java.security.Principal;
import java.security.PrivilegedExceptionAction;
import java.util.AbstractMap.SimpleEntry;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.iam.passwordmgmt.api.ChallengeResponseService;
import oracle.iam.passwordmgmt.api.ChallengeResponseServiceDelegate;

import org.springframework.jndi.JndiTemplate;

public class ChallengeQuestions {

    public static void main(String[] args) throws Exception {
        ChallengeResponseService service = new ChallengeResponseServiceDelegate(new JndiTemplate());
        Set<SimpleEntry<String, String>> answers = new HashSet<>();
        for (int i = 1; i < args.length; i++) {
            answers.add(new SimpleEntry<>(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1)));
        }
        Subject user = new Subject();
        user.getPrincipals().add((Principal) () -> args[0]);
        Subject.doAs(user, (PrivilegedExceptionAction<Void>) () -> {
            service.setChallengeResponsesForLoggedInUser(answers);
            System.out.println("questions offered: " + service.getChallenges(Locale.ENGLISH));
            System.out.println("answered by " + args[0] + ": " + service.getChallengesForLoggedInUser(Locale.ENGLISH));
            return null;
        });
    }
}

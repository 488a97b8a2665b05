package oracle.iam.platform.auth.util;

import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

import oracle.iam.platform.context.ContextManager;

/** Sets up a client's context on the calling thread, for the user signed in through JAAS. */
public class ClientContextSetter {

    /**
     * The context's user login (ContextManager.USER_LOGIN) becomes the name of
     * the current JAAS subject's principal, or ContextManager.ANONYMOUSUSER when no one signed in.
     */
    @SuppressWarnings("removal")
    public static void setClientContext() {
        Subject subject = Subject.getSubject(AccessController.getContext());
        Iterator<Principal> principals = subject == null ? null : subject.getPrincipals().iterator();
        ContextManager.setValue(ContextManager.USER_LOGIN,
                principals != null && principals.hasNext() ? principals.next().getName() : ContextManager.ANONYMOUSUSER);
    }
}

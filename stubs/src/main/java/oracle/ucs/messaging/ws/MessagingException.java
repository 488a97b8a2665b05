// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws): its checked exception.
package oracle.ucs.messaging.ws;

public class MessagingException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessagingException(String message) {
        super(message);
    }
}

// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws): builds messages and
// addresses.
package oracle.ucs.messaging.ws;

import oracle.ucs.messaging.ws.types.Address;
import oracle.ucs.messaging.ws.types.Message;

public class MessagingFactory {

    public static Message createMessage() {
        return new Message();
    }

    /** An address written "&lt;delivery type&gt;:&lt;value&gt;", e.g. "EMAIL:jdoe@example.com". */
    public static Address createAddress(String address) {
        return new Address(address.substring(address.indexOf(':') + 1));
    }
}

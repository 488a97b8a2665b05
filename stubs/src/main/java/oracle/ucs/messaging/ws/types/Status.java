// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws.types): a message's status.
package oracle.ucs.messaging.ws.types;

public class Status {

    private final StatusType type;

    public Status(StatusType type) {
        this.type = type;
    }

    public StatusType getType() {
        return type;
    }
}

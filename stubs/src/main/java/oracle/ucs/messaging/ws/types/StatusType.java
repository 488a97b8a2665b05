// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws.types): delivery states.
package oracle.ucs.messaging.ws.types;

public enum StatusType {
    DELIVERED, UNKNOWN
}

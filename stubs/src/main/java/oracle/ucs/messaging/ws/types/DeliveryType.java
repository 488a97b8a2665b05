// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws.types): delivery channels.
package oracle.ucs.messaging.ws.types;

public enum DeliveryType {
    EMAIL
}

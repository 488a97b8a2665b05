// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws.types): an address.
package oracle.ucs.messaging.ws.types;

public class Address {

    private final String value;

    public Address(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package oracle.iam.notification.provider;

/**
 * A notification as the notification engine hands it to a provider.
 */
public class Payload {

	private String senderEmailID;

	public String getSenderEmailID() {
		return senderEmailID;
	}

	public void setSenderEmailID(String senderEmailID) {
		this.senderEmailID = senderEmailID;
	}
}

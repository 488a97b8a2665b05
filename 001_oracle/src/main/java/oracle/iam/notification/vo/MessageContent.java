/*
 * Plain mutable holder of three independent strings, each with a getter and a setter; every field
 * starts as null, and the setters store whatever they are given, including null or empty text.
 */
package oracle.iam.notification.vo;

/**
 * The texts of a notification: subject, short message and long message.
 */
public class MessageContent {

	private String subject;
	private String shortMessage;
	private String longMessage;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getShortMessage() {
		return shortMessage;
	}

	public void setShortMessage(String shortMessage) {
		this.shortMessage = shortMessage;
	}

	public String getLongMessage() {
		return longMessage;
	}

	public void setLongMessage(String longMessage) {
		this.longMessage = longMessage;
	}
}

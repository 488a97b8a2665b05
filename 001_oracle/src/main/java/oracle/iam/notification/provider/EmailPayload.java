/*
 * Mutable holder for one e-mail that a provider sends. It adds subject, body, attachments,
 * recipient and reply-to to the sender address that Payload already holds.
 */
package oracle.iam.notification.provider;

import java.io.File;

/**
 * An e-mail: subject, HTML body (the long message), attachments, recipient and reply-to address.
 */
public class EmailPayload extends Payload {

	/**
	 * Every field stays null until it is set, and no setter checks its value.
	 */
	private String subject;
	private String longMessage;
	private File[] attachments;
	private String emailId;
	private String replyToMailId;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getLongMessage() {
		return longMessage;
	}

	public void setLongMessage(String longMessage) {
		this.longMessage = longMessage;
	}

	public File[] getAttachments() {
		return attachments;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes to it show through
	 * getAttachments.
	 */
	public void setAttachments(File[] attachments) {
		this.attachments = attachments;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getReplyToMailId() {
		return replyToMailId;
	}

	public void setReplyToMailId(String replyToMailId) {
		this.replyToMailId = replyToMailId;
	}
}

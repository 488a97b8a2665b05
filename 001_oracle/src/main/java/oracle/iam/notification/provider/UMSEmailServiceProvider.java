/*
 * Sends an email notification through the UMS web-service messaging client. sendNotification first
 * builds the client configuration with configureUMSClient and fills in a missing sender from the
 * sender's user preferences. It then assembles a multipart message of an HTML body plus file
 * attachments and hands it to sendMessage while holding a lock on this object. failCount is a
 * retry counter that sendNotification and sendMessage share across calls. It is set back to zero
 * after every successful send and when the retries run out.
 */
package oracle.iam.notification.provider;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.xml.ws.WebServiceException;

import oracle.iam.notification.exception.NotificationProviderException;
import oracle.iam.notification.impl.util.NotificationUtil;
import oracle.iam.notification.resources.LRB;
import oracle.iam.platform.context.ContextManager;
import oracle.sdp.messaging.util.StringDataSource;
import oracle.ucs.messaging.ws.MessagingClient;
import oracle.ucs.messaging.ws.MessagingFactory;
import oracle.ucs.messaging.ws.types.DeliveryType;
import oracle.ucs.messaging.ws.types.Message;
import oracle.ucs.messaging.ws.types.Status;
import oracle.ucs.messaging.ws.types.StatusType;

public class UMSEmailServiceProvider extends NotificationProviderBase {

	/**
	 * Name of the IT resource whose Web service URL, User Name, Password and Policies parameters
	 * configure the client; when it is blank, only the ws_url and policies fields are used and no
	 * credentials are sent.
	 */
	private String itrName;
	
	/**
	 * configureUMSClient overwrites this and policies with the IT resource values whenever that
	 * lookup returns any entries, so a value set through the setter lasts only until then.
	 */
	private String ws_url;
	
	private String policies;
	
	/**
	 * The keystore alias and CSF key reach the client configuration only when policies is
	 * non-empty.
	 */
	private String keystoreAlias;
	
	private String cSFKey;
	
	/**
	 * Counts the retries made for the message currently being sent; it is read and written only
	 * from code running inside the synchronized block in sendNotification.
	 */
	private int failCount = 0;
	
	/**
	 * Caps the retries: one first attempt plus up to five resends, so a message gets at most six
	 * sends before sendMessage throws.
	 */
	private final int MAX_RETRY_COUNT = 5;

	@Override
	public String getName() {
		return "UMSEmailServiceProvider";
	}

	public String getItrName() {
		return itrName;
	}

	public void setItrName(String name) {
		this.itrName = name;
	}

	public String getWs_url() {
		return ws_url;
	}

	public void setWs_url(String ws_url) {
		this.ws_url = ws_url;
	}

	public String getPolicies() {
		return policies;
	}

	public void setPolicies(String policies) {
		this.policies = policies;
	}

	public String getKeystoreAlias() {
		return keystoreAlias;
	}

	public void setKeystoreAlias(String keystoreAlias) {
		this.keystoreAlias = keystoreAlias;
	}

	public String getCSFKey() {
		return cSFKey;
	}

	public void setCSFKey(String cSFKey) {
		this.cSFKey = cSFKey;
	}

	/**
	 * The payload is cast to EmailPayload without a check, so any other Payload fails with
	 * ClassCastException. Configuration errors and javax.mail or UMS messaging errors are logged
	 * and rethrown as RuntimeException.
	 */
	@Override
	public void sendNotification(Payload payload) {
		__.LOGGER.entering("UMSEmailServiceProvider", "sendNotification");
		
		HashMap<String, Object> config = null;
		// load the UMS client configuration.
		try {
			config = configureUMSClient();
		} catch (NotificationProviderException e) {
			__.LOGGER.log(Level.SEVERE, e.getMessage());
			throw new RuntimeException(e);
		}
		
		// With no sender address, the e-mail from the user preferences of the inherited sender
		// becomes both the sender and the reply-to address.
		if(null == payload.getSenderEmailID() || payload.getSenderEmailID().isEmpty()){
			String email = ContextManager.USERDETAILS.EMAIL.getKey();
			String emailID = (String) NotificationUtil.getUserPreferences(sender).get(email);
			payload.setSenderEmailID(emailID);
			((EmailPayload) payload).setReplyToMailId(emailID);
		}
		
		Message message = MessagingFactory.createMessage();
		try {
			message.setSubject(((EmailPayload) payload).getSubject());
			// The message is multipart/mixed: the first part is the long message as UTF-8 HTML,
			// followed by one part per attachment file, labelled with the file's simple name.
			MimeMultipart mp = new MimeMultipart("mixed");
			MimeBodyPart mp_partRich = new MimeBodyPart();

			String messageContent = ((EmailPayload) payload).getLongMessage();
			DataSource dataSource = new StringDataSource(messageContent,
					"text/html; charset=UTF-8");
			mp_partRich.setDataHandler(new DataHandler(dataSource));
			mp.addBodyPart(mp_partRich);
			File[] attachments = ((EmailPayload) payload).getAttachments();
			if (attachments != null) {
				MimeBodyPart mp_partAttachment = null;
				for (File file : attachments) {
					mp_partAttachment = new MimeBodyPart();
					DataSource source = new FileDataSource(
							file.getAbsolutePath());
					mp_partAttachment.setDataHandler(new DataHandler(source));
					mp_partAttachment.setFileName(file.getName());
					mp.addBodyPart(mp_partAttachment);
				}
			}

			message.setContent(new DataHandler(mp, mp.getContentType()));
			// Each address is written as the delivery type's string form, a colon, then the raw
			// e-mail address.
			message.getRecipients().add(
					MessagingFactory.createAddress(DeliveryType.EMAIL + ":"
							+ ((EmailPayload) payload).getEmailId()));
			message.getSenders().add(
					MessagingFactory.createAddress(DeliveryType.EMAIL + ":"
							+ payload.getSenderEmailID()));
			// A reply-to is added only when there is an address for it.
			if (null != ((EmailPayload) payload).getReplyToMailId() && !((EmailPayload) payload).getReplyToMailId().isEmpty()) {
			message.getReplyTos().add(
					MessagingFactory.createAddress(DeliveryType.EMAIL + ":"
							+ ((EmailPayload) payload).getReplyToMailId()));
			}
			
			// sendMessage returns false for a failed send it will retry, and it throws once
			// failCount has reached MAX_RETRY_COUNT, so this loop ends either with a success or
			// with that exception. Locking on this keeps concurrent callers from interleaving
			// their updates to failCount.
			boolean success = false;
			synchronized (this) {
				success = sendMessage(message, config);
				while(!success){
					if(failCount >= MAX_RETRY_COUNT){
						continue;
					}
					failCount++;
					success = sendMessage(message, config);
					if(success){
						failCount = 0;
						break;
					}
				}
				failCount = 0;
			}
		} catch (MessagingException e) {
			__.LOGGER.log(Level.SEVERE, e.getMessage());
			throw new RuntimeException(e);
		} catch (oracle.ucs.messaging.ws.MessagingException e) {
			__.LOGGER.log(Level.SEVERE, e.getMessage());
			throw new RuntimeException(e);
		}

		__.LOGGER.exiting("UMSEmailServiceProvider", "sendNotification");
	}

	/**
	 * Builds a fresh MessagingClient from config for each attempt and sends the message. It
	 * returns true after a send and false after a failure while failCount is below
	 * MAX_RETRY_COUNT. At or above that count it sets failCount back to zero and throws
	 * RuntimeException.
	 */
	private boolean sendMessage(Message message, HashMap<String, Object> config) throws oracle.ucs.messaging.ws.MessagingException {
		String id = null;
		MessagingClient mClient = null;
		try {
			if (failCount > 0) {
				System.out.println("Re-Sending Message Iteration: "
						+ failCount);
			}
			// The RuntimeException thrown here is caught by the catch (Exception) below, so a
			// client that cannot be built counts as an ordinary retryable failure.
			try {
				mClient = new MessagingClient(config);
			} catch (Throwable t) {
				__.LOGGER.log(Level.SEVERE, t.getMessage());
				mClient = null;
				throw new RuntimeException(t);
			}
			id = mClient.send(message, null, null);
		} catch (WebServiceException e) {
			e.printStackTrace();
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080041", e.getMessage()));
			__.LOGGER.log(Level.SEVERE, e.getMessage());
			if (failCount >= MAX_RETRY_COUNT) {
				failCount = 0;
				throw new RuntimeException(e);
			}
			return false;            
		} catch (Exception  e) {
			__.LOGGER.log(Level.SEVERE, e.getMessage());
			if (failCount >= MAX_RETRY_COUNT) {
				failCount = 0;
				throw new RuntimeException(e);
			}
			return false;
		}
		// Status is fetched only after a successful send and is only logged; it never decides
		// success. A UMS MessagingException from this call is not retried.
		// The send went through, so the next message counts from zero even when this call throws.
		failCount = 0;
		List<Status> statuses = mClient.getStatus(id, null);

		// Log the delivery status of the sent message
		for (Status status : statuses) {
			StatusType statusType = status.getType();
			__.LOGGER.log(Level.INFO, "Notification status:" + statusType);
		}
		return true;
	}

	/**
	 * Builds the property map for MessagingClient. The endpoint address is mandatory, and
	 * NotificationProviderException is thrown when it is absent. The policy, credential-location,
	 * keystore alias and CSF key entries are added only when policies is non-empty, and the user
	 * name and password only when each is non-empty.
	 */
	private HashMap<String, Object> configureUMSClient() throws NotificationProviderException {
		__.LOGGER.entering("UMSEmailServiceProvider", "configureUMSClient");
		Map<String, String> itr_params_map = new HashMap<String, String>();
		if(null != itrName && !itrName.isEmpty()){
			 Set<String> itr_params = new HashSet<String>();
	         itr_params.add("Web service URL");
	         itr_params.add("User Name");
	         itr_params.add("Password");
	         itr_params.add("Policies");
	         itr_params_map = getITResourceValues(itrName, itr_params);
		}

         String usr_name = "", usr_password = "";

         // An empty map means there was either no IT resource name or no values came back; the
         // fields then keep their setter values.
         if(!itr_params_map.isEmpty()){
               ws_url = itr_params_map.get("Web service URL");
               usr_name = itr_params_map.get("User Name");
               usr_password = itr_params_map.get("Password");
               policies = itr_params_map.get("Policies");
         }
         
		HashMap<String, Object> config = new HashMap<String, Object>();
		if(null != ws_url && !ws_url.isEmpty()){
			config.put(
					javax.xml.ws.BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
					ws_url);
		} else {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080040"));
			throw new NotificationProviderException(LRB.DEFAULT.getString("IAM-1080040"));
		}
		
		// The policies value is passed to the client as a one-element String array.
		if(policies != null && !policies.isEmpty()){
			// Web service security policies
            config.put(
                        "oracle.ums.ws.policies",
                        new String[] { policies });
			config.put("client.credential.location", "subject");
            config.put("keystore.recipient.alias", keystoreAlias);
            config.put("oracle.wsm.csf-key", cSFKey);
		}
		
		if(usr_name != null && !usr_name.isEmpty()){
			config.put(javax.xml.ws.BindingProvider.USERNAME_PROPERTY,
					usr_name);
		}
		
		if(usr_password != null && !usr_password.isEmpty()){
			config.put(javax.xml.ws.BindingProvider.PASSWORD_PROPERTY,
					usr_password);
		}
		
		__.LOGGER.exiting("UMSEmailServiceProvider", "configureUMSClient");

		return config;
	}
}

// Stand-in for the messaging server's web service client (oracle.ucs.messaging.ws.MessagingClient). No
// server is called: each message is delivered as a MIME file <id>.eml into the outbox folder named by
// the system property ums.outbox. A missing outbox folder is an unreachable server.
package oracle.ucs.messaging.ws;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.xml.ws.WebServiceException;

import oracle.ucs.messaging.ws.types.Address;
import oracle.ucs.messaging.ws.types.Message;
import oracle.ucs.messaging.ws.types.Status;
import oracle.ucs.messaging.ws.types.StatusType;

public class MessagingClient {

    /** The stand-in needs none of the client settings (endpoint, credentials, policies). */
    public MessagingClient(Map<String, Object> config) {
    }

    /** Delivers the message and returns its id; the stand-in uses neither option. */
    public String send(Message message, Object deliveryOptions, Object sendOptions) throws MessagingException {
        File outbox = outbox();
        if (!outbox.isDirectory()) {
            throw new WebServiceException("messaging server not reachable: no outbox folder " + outbox);
        }
        String id = UUID.randomUUID().toString();
        try (OutputStream out = new FileOutputStream(new File(outbox, id + ".eml"))) {
            MimeMessage mime = new MimeMessage(Session.getInstance(new Properties()));
            mime.setSubject(message.getSubject(), "UTF-8");
            for (Address a : message.getSenders()) {
                mime.addFrom(new InternetAddress[] {new InternetAddress(a.getValue())});
            }
            for (Address a : message.getRecipients()) {
                mime.addRecipient(javax.mail.Message.RecipientType.TO, new InternetAddress(a.getValue()));
            }
            if (!message.getReplyTos().isEmpty()) {
                InternetAddress[] replyTos = new InternetAddress[message.getReplyTos().size()];
                for (int i = 0; i < replyTos.length; i++) {
                    replyTos[i] = new InternetAddress(message.getReplyTos().get(i).getValue());
                }
                mime.setReplyTo(replyTos);
            }
            mime.setDataHandler(message.getContent());
            mime.saveChanges();
            mime.writeTo(out);
        } catch (IOException | javax.mail.MessagingException e) {
            throw new MessagingException(e.getMessage());
        }
        return id;
    }

    /** The delivery status of a message: delivered while its file is in the outbox. */
    public List<Status> getStatus(String messageId, Object recipient) throws MessagingException {
        boolean delivered = new File(outbox(), messageId + ".eml").isFile();
        return Collections.singletonList(new Status(delivered ? StatusType.DELIVERED : StatusType.UNKNOWN));
    }

    private static File outbox() {
        return new File(System.getProperty("ums.outbox", "outbox"));
    }
}

/*
 * Sends email through UMSEmailServiceProvider into a directory named by the ums.outbox system
 * property, then parses the single written file as a MIME message. A handler on __.LOGGER records
 * every message. Each IAM-1080041 record counts failuresBeforeOutbox down and creates the outbox
 * when the count reaches zero, so a test that starts without the outbox can make a chosen number
 * of send attempts fail first. The schema holds users with email addresses and the UMS Server IT
 * resource parameters.
 */
package oracle.iam.notification.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import oracle.iam.notification.exception.NotificationProviderException;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UMSEmailServiceProviderTest {

    @TempDir
    Path dir;

    /**
     * Messages logged during the test, in order; the delivery test looks for the DELIVERED status
     * line.
     */
    private final List<String> log = new ArrayList<String>();
    private File outbox;
    /**
     * At -1 the handler never creates the outbox, because the count goes -2, -3 and so on without
     * reaching zero; six failures end at -7.
     */
    private int failuresBeforeOutbox = -1;

    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
            // Pre-decrement: starting from 2, the first IAM-1080041 leaves 1 and the second leaves
            // 0 and creates the outbox, so the third attempt can write.
            if (record.getMessage().startsWith("IAM-1080041") && --failuresBeforeOutbox == 0) {
                outbox.mkdir();
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        TestDatabase.sql("oim_core", "insert into usr values (1, 'JDOE', 'Active', 'John', 'Doe', 'jdoe@example.com'),"
                + " (2, 'MSMITH', 'Active', 'Mary', 'Smith', 'msmith@example.com')",
            "insert into itr_param values ('UMS Server', 'Web service URL', 'http://localhost/ucs'),"
                + " ('UMS Server', 'User Name', 'ums'), ('UMS Server', 'Password', 'secret')");
    }

    /**
     * The outbox path is set before the handler is attached. When outboxExists is false, only the
     * handler's countdown can create the directory.
     */
    private void start(boolean outboxExists) {
        outbox = dir.resolve("outbox").toFile();
        if (outboxExists) {
            outbox.mkdir();
        }
        System.setProperty("ums.outbox", outbox.getPath());
        __.LOGGER.addHandler(handler);
    }

    @AfterEach
    void stop() {
        // Detached after each test because the logger outlives the test instance, so a later
        // test's records never reach this instance's handler.
        __.LOGGER.removeHandler(handler);
    }

    @Test
    void emailWithAttachmentIsDeliveredFromTheSendersAddress() throws Exception {
        start(true);
        // Files.writeString returns the path it wrote, which becomes the attachment file.
        File attachment = Files.writeString(dir.resolve("welcome.txt"), "read me").toFile();
        UMSEmailServiceProvider provider = new UMSEmailServiceProvider();
        // With an IT resource name the endpoint comes from the UMS Server itr_param rows, and the
        // sender login MSMITH supplies both the From and the Reply-To address.
        provider.setItrName("UMS Server");
        provider.setSender("MSMITH");
        EmailPayload payload = payload();
        payload.setAttachments(new File[] {attachment});
        provider.sendNotification(payload);

        MimeMessage mail = onlyMessage();
        assertEquals("Welcome John", mail.getSubject());
        assertEquals("jdoe@example.com", mail.getRecipients(MimeMessage.RecipientType.TO)[0].toString());
        assertEquals("msmith@example.com", mail.getFrom()[0].toString());
        assertEquals("msmith@example.com", mail.getHeader("Reply-To", null));
        // The message has two parts: the long message as text/html first, then the attachment
        // under its file name.
        Multipart parts = (Multipart) mail.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("<p>Hello John</p>", parts.getBodyPart(0).getContent());
        assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
        assertEquals("welcome.txt", parts.getBodyPart(1).getFileName());
        assertEquals("read me", parts.getBodyPart(1).getContent());
        assertTrue(log.contains("Notification status:DELIVERED"));
    }

    @Test
    void noEndpointGivesIAM1080040() {
        start(true);
        // Neither an IT resource nor a web service URL is set, so the send fails with IAM-1080040
        // wrapped in a RuntimeException.
        RuntimeException e = assertThrows(RuntimeException.class,
            () -> new UMSEmailServiceProvider().sendNotification(payload()));
        assertInstanceOf(NotificationProviderException.class, e.getCause());
        assertEquals("IAM-1080040", e.getCause().getMessage());
    }

    @Test
    void sendFailingTwiceIsRetriedAndDeliveredOnce() throws Exception {
        start(false);
        // Two attempts fail on the missing outbox before the handler creates it, and the retry
        // then delivers, leaving the counter at 0 and one file.
        failuresBeforeOutbox = 2;
        UMSEmailServiceProvider provider = new UMSEmailServiceProvider();
        provider.setWs_url("http://localhost/ucs");
        EmailPayload payload = payload();
        // With an explicit sender address and no sender login, From is that address and no
        // Reply-To header is written.
        payload.setSenderEmailID("hr@example.com");
        provider.sendNotification(payload);

        assertEquals(0, failuresBeforeOutbox);
        MimeMessage mail = onlyMessage();
        assertEquals("hr@example.com", mail.getFrom()[0].toString());
        assertNull(mail.getHeader("Reply-To"));
    }

    @Test
    void sendGivesUpAfterSixAttempts() {
        start(false);
        UMSEmailServiceProvider provider = new UMSEmailServiceProvider();
        provider.setWs_url("http://localhost/ucs");
        // The outbox never appears, so every attempt fails and the send ends in a
        // RuntimeException; six decrements take -1 to -7.
        assertThrows(RuntimeException.class, () -> provider.sendNotification(payload()));
        assertEquals(-7, failuresBeforeOutbox);
    }

    private static EmailPayload payload() {
        EmailPayload payload = new EmailPayload();
        payload.setSubject("Welcome John");
        payload.setLongMessage("<p>Hello John</p>");
        payload.setEmailId("jdoe@example.com");
        return payload;
    }

    private MimeMessage onlyMessage() throws Exception {
        // Exactly one file must exist, so a retried send that wrote twice would fail here.
        File[] files = outbox.listFiles();
        assertEquals(1, files.length);
        try (InputStream in = new FileInputStream(files[0])) {
            MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), in);
            mail.getContent();
            return mail;
        }
    }
}

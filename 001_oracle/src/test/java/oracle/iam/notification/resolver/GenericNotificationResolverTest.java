/*
 * Runs processContentTagsWithGenericResolver on subject, short-message and long-message templates
 * containing $(Entity.attribute) placeholders, against users and a request seeded once. User
 * resolves from userLoginId regardless of case, Beneficiaries from the UserId list, and Request
 * from RequestId, while MSMITH is the login behind both Manager and Requester. Placeholders naming
 * attributes the resolver cannot fill stay as written. The registered Plugin adds a #plugin#
 * replacement, which is applied as well.
 */
package oracle.iam.notification.resolver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import oracle.iam.notification.resolver.spi.TemplateContentProcessor;
import oracle.iam.notification.vo.MessageContent;
import oracle.iam.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class GenericNotificationResolverTest {

    /** Registered in the test resources' oim-plugins.xml. */
    public static class Plugin implements TemplateContentProcessor {
        @Override
        public void processData(MessageContent content, String id, String prefix, Map<String, String> findReplaceMap,
                Map<String, Object> mapFromClient) {
            // Runs in both tests, even when no template contains a dollar sign, and adds one more
            // find-replace pair to those applied to the content.
            findReplaceMap.put("#plugin#", "plugin ran");
        }
    }

    @BeforeAll
    static void schema() throws Exception {
        TestDatabase.load("oim_core", "oim");
        // BLEE has no last name or email and MSMITH has no email; request 5 supplies the status
        // Approved and the justification laptop.
        TestDatabase.sql("oim_core", "insert into usr values (1, 'JDOE', 'Active', 'John', 'Doe', 'jdoe@example.com'),"
                + " (2, 'MSMITH', 'Active', 'Mary', 'Smith', null), (3, 'BLEE', 'Active', 'Bo', null, null)",
            "insert into request (id, status, created, justification) values (5, 'Approved', now(), 'laptop')");
    }

    @Test
    void userManagerAndRequestPlaceholdersAreReplacedThenPlugins() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userLoginId", "jdoe");
        map.put("userManagerLoginId", "MSMITH");
        map.put("RequestId", "5");
        // Each login in this list is resolved, and the first names are joined with a comma and
        // space in list order, giving John, Bo.
        map.put("UserId", "JDOE, BLEE");
        Map<String, String> inputs = new HashMap<String, String>();
        inputs.put("recieverLogin", "MSMITH");
        MessageContent content = GenericNotificationResolver.processContentTagsWithGenericResolver(map,
            content("Hi $(User.usr_first_name)", "Manager $(User.Manager.usr_login), key $(User.usr_key)",
                "For $(Beneficiaries.usr_first_name) by $(Requester.usr_last_name): $(Request.RequestStatus)"
                    + " $(Request.Justification) $(User.nickname) $(Request.Color) #plugin#"),
            inputs);
        assertEquals("Hi John", content.getSubject());
        assertEquals("Manager MSMITH, key 1", content.getShortMessage());
        assertEquals("For John, Bo by Smith: Approved laptop $(User.nickname) $(Request.Color) plugin ran",
            content.getLongMessage());
    }

    @Test
    void templateWithoutDollarIsChangedOnlyByPlugins() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // NOBODY and request 404 have no rows, yet nothing fails because no template contains $(,
        // and (User.usr_login) without the dollar stays literal.
        map.put("userLoginId", "NOBODY");
        map.put("RequestId", "404");
        MessageContent content = GenericNotificationResolver.processContentTagsWithGenericResolver(map,
            content("Hello", "(User.usr_login)", "#plugin#"), null);
        assertEquals("Hello", content.getSubject());
        assertEquals("(User.usr_login)", content.getShortMessage());
        assertEquals("plugin ran", content.getLongMessage());
    }

    /**
     * Fills the subject, short message and long message, the three fields the resolver rewrites.
     */
    private static MessageContent content(String subject, String shortMessage, String longMessage) {
        MessageContent content = new MessageContent();
        content.setSubject(subject);
        content.setShortMessage(shortMessage);
        content.setLongMessage(longMessage);
        return content;
    }
}

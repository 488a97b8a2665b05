// Plays the notification engine: resolves a template for a user and sends it as an e-mail with one
// attachment through the UMS e-mail provider, configured by an IT resource.
// Usage: java -cp <001_oracle classpath> -Dums.outbox=<folder> examples/EmailNotification.java
//            <login> <manager login> <sender login> <IT resource> <attachment>

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.notification.impl.util.NotificationUtil;
import oracle.iam.notification.provider.EmailPayload;
import oracle.iam.notification.provider.UMSEmailServiceProvider;
import oracle.iam.notification.resolver.GenericNotificationResolver;
import oracle.iam.notification.vo.MessageContent;
import oracle.iam.platform.context.ContextManager;

public class EmailNotification {

    public static void main(String[] args) throws Exception {
        MessageContent content = new MessageContent();
        content.setSubject("Welcome $(User.usr_first_name)");
        content.setShortMessage("Your manager is $(User.Manager.usr_login).");
        content.setLongMessage("<p>Hello $(User.usr_first_name),</p><p>your manager is $(User.Manager.usr_login).</p>");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("userLoginId", args[0]);
        data.put("userManagerLoginId", args[1]);
        GenericNotificationResolver.processContentTagsWithGenericResolver(data, content, new HashMap<String, String>());

        UMSEmailServiceProvider provider = new UMSEmailServiceProvider();
        provider.setSender(args[2]);
        provider.setItrName(args[3]);
        EmailPayload payload = new EmailPayload();
        payload.setSubject(content.getSubject());
        payload.setLongMessage(content.getLongMessage());
        payload.setEmailId((String) NotificationUtil.getUserPreferences(args[0]).get(ContextManager.USERDETAILS.EMAIL.getKey()));
        payload.setAttachments(new File[] {new File(args[4])});
        provider.sendNotification(payload);
        System.out.println("sent: " + content.getSubject());
    }
}

package oracle.iam.notification.resolver.impl;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.iam.identity.vo.Identity;
import oracle.iam.notification.exception.UnresolvedNotificationDataException;
import oracle.iam.notification.resolver.spi.TemplateContentProcessor;
import oracle.iam.notification.resolver.util.TemplateContentProcessorUtil;
import oracle.iam.notification.vo.MessageContent;

/**
 * Resolves prefix + attribute + ")" (e.g. "$(User.usr_first_name)") with that attribute of the
 * users whose logins id names, separated by commas; attributes the users lack stay as they are.
 */
public class UserTemplateContentProcessor implements TemplateContentProcessor {

	@Override
	public void processData(MessageContent content, String id, String prefix, Map<String, String> findReplaceMap,
			Map<String, Object> mapFromClient) throws UnresolvedNotificationDataException {
		Set<Identity> users = new LinkedHashSet<Identity>();
		for (String login : id.split(",")) {
			users.add(TemplateContentProcessorUtil.getUserDetails(login.trim()));
		}
		for (String attribute : users.iterator().next().getAttributes().keySet()) {
			String placeholder = prefix + attribute + ")";
			if (TemplateContentProcessorUtil.checkMessageContentForString(content, placeholder)) {
				findReplaceMap.put(placeholder, TemplateContentProcessorUtil.getValueToBeReplaced(attribute, users));
			}
		}
	}
}

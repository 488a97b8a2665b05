/*
 * Fills findReplaceMap for request placeholders by reflection. It loads the request by id, then
 * builds a placeholder from each declared get method. When the message contains that placeholder,
 * it maps it to the getter's value as text.
 */
package oracle.iam.notification.resolver.impl;

import java.lang.reflect.Method;
import java.util.Map;

import oracle.iam.notification.exception.UnresolvedNotificationDataException;
import oracle.iam.notification.resolver.spi.TemplateContentProcessor;
import oracle.iam.notification.resolver.util.TemplateContentProcessorUtil;
import oracle.iam.notification.vo.MessageContent;
import oracle.iam.request.vo.Request;

/**
 * Resolves prefix + property + ")" (e.g. "$(Request.RequestStatus)") with the value of getProperty()
 * of the request whose id is given; other properties stay as they are.
 */
public class RequestTemplateContentProcessor implements TemplateContentProcessor {

	@Override
	public void processData(MessageContent content, String id, String prefix, Map<String, String> findReplaceMap,
			Map<String, Object> mapFromClient) throws UnresolvedNotificationDataException {
		Request request = TemplateContentProcessorUtil.getRequestDetails(id);
		// getDeclaredMethods returns only Request's own methods, in no fixed order, so inherited
		// getters are never matched.
		for (Method getter : Request.class.getDeclaredMethods()) {
			// For example, prefix "$(Request." and getRequestStatus give
			// "$(Request.RequestStatus)". replaceFirst strips only a leading get.
			String placeholder = prefix + getter.getName().replaceFirst("^get", "") + ")";
			if (getter.getName().startsWith("get")
					&& TemplateContentProcessorUtil.checkMessageContentForString(content, placeholder)) {
				// The getter is called by its name on the loaded request, and its result is turned
				// into text.
				findReplaceMap.put(placeholder,
						String.valueOf(TemplateContentProcessorUtil.callMethodByReflection(request, getter.getName())));
			}
		}
	}
}

package oracle.iam.notification.resolver.spi;

import java.util.Map;

import oracle.iam.notification.exception.UnresolvedNotificationDataException;
import oracle.iam.notification.vo.MessageContent;

/**
 * Adds to findReplaceMap the placeholders of the message content that it resolves, with their
 * values. Built-in processors get the id of their entity and their placeholder prefix; plugins get
 * null for both.
 */
public interface TemplateContentProcessor {

	void processData(MessageContent content, String id, String prefix, Map<String, String> findReplaceMap,
			Map<String, Object> mapFromClient) throws UnresolvedNotificationDataException;
}

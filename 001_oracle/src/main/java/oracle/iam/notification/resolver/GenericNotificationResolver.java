/*
 * Resolves $(...) placeholders in a message's subject, short message and long message. The entry
 * method collects find-and-replace pairs into one shared map. User, user-manager and request
 * placeholders are looked up only when the content holds a '$' and the matching key is in the
 * client map. Every registered plugin then adds its own pairs, and finally all pairs are
 * substituted into the three texts.
 */
package oracle.iam.notification.resolver;

import java.util.HashMap;
import java.util.Map;

import oracle.iam.notification.exception.UnresolvedNotificationDataException;
import oracle.iam.notification.resolver.util.TemplateContentProcessorUtil;
import oracle.iam.notification.vo.MessageContent;

public class GenericNotificationResolver {
	
	/**
	 * Updates content in place and returns the same object. The subject must be non-null because
	 * the '$' check reads it first. When RequestId is present and the content holds a '$', inputs
	 * must be non-null because the receiver login is read from it.
	 */
	public static MessageContent processContentTagsWithGenericResolver(Map<String, Object> map, MessageContent content, Map<String, String> inputs) throws UnresolvedNotificationDataException {
		Map<String,String> findReplaceMap = new HashMap<String, String>();
		if(TemplateContentProcessorUtil.checkMessageContentForString(content, "$")){
			if(map.containsKey("userLoginId")){
				findReplaceMap = processUserPlaceholders(map, content, findReplaceMap);
			}
			if(map.containsKey("userManagerLoginId")){
				findReplaceMap = processUserManagerPlaceholders(map, content, findReplaceMap);
			}
			if(map.containsKey("RequestId")){
				// Requester placeholders are resolved from the receiver login given in inputs, not
				// from the request itself.
				findReplaceMap = processRequestPlaceholders(map, content, inputs.get("recieverLogin"), findReplaceMap);
			}
		}
	
		TemplateContentProcessorUtil.procesPlugins(content, findReplaceMap, map);

		// When no pair was collected, the three texts are left untouched.
		if(!findReplaceMap.isEmpty()){
			content.setSubject(TemplateContentProcessorUtil.replaceOwn(content.getSubject(), findReplaceMap));
			content.setShortMessage(TemplateContentProcessorUtil.replaceOwn(content.getShortMessage(), findReplaceMap));	
			content.setLongMessage(TemplateContentProcessorUtil.replaceOwn(content.getLongMessage(), findReplaceMap));
		}

		return content;
	}

	/**
	 * With a null or empty RequestId, no pairs are added. Otherwise beneficiary placeholders use
	 * the UserId entry, requester placeholders use the receiver login, and request placeholders
	 * use the request id, each only when its id is non-empty.
	 */
	private static Map<String, String> processRequestPlaceholders(Map<String, Object> map, MessageContent content, String recieverLogin, Map<String,String> findReplaceMap) throws UnresolvedNotificationDataException {
		String requestID = (String)map.get("RequestId");
		if(null != requestID && !requestID.isEmpty()){
			
			if(map.containsKey("UserId")){
				String beneficiariesID = (String)map.get("UserId");
				if(null != beneficiariesID && !beneficiariesID.isEmpty()){
					TemplateContentProcessorUtil.processContent(content, beneficiariesID, "$(Beneficiaries.",findReplaceMap, map);
				}
			}
			
			if(null != recieverLogin){
			String requesterID = recieverLogin;
			if(null != requesterID && !requesterID.isEmpty()){
				TemplateContentProcessorUtil.processContent(content, requesterID, "$(Requester.",findReplaceMap, map);	
			}
			}
			
			TemplateContentProcessorUtil.processContent(content, requestID, "$(Request.", findReplaceMap, map);
		}

			return findReplaceMap;
			}

	private static Map<String, String> processUserManagerPlaceholders(Map<String, Object> map, MessageContent content, Map<String,String> findReplaceMap) throws UnresolvedNotificationDataException {
			String userManagerLogin = (String)map.get("userManagerLoginId");
			if(null != userManagerLogin && !userManagerLogin.isEmpty()){
				TemplateContentProcessorUtil.processContent(content, userManagerLogin, "$(User.Manager.",findReplaceMap, map);
				
			}
			return findReplaceMap;
			}

	private static Map<String, String> processUserPlaceholders(Map<String, Object> map, MessageContent content, Map<String,String> findReplaceMap) throws UnresolvedNotificationDataException {
			// As in the manager and request handlers, the client-map value is cast to String, so a
			// non-String value fails with ClassCastException; a null or empty login adds no pairs.
			String userLogin = (String)map.get("userLoginId");
			if(null != userLogin && !userLogin.isEmpty()){
					TemplateContentProcessorUtil.processContent(content, userLogin, "$(User.",findReplaceMap, map);	
				}
			return findReplaceMap;
			}
}

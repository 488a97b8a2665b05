/*
 * Shared helpers for filling notification templates. processContent hands placeholders with a
 * given prefix to the processor the factory returns for that prefix. procesPlugins runs every
 * processor registered with the plugin framework, and replaceOwn applies the collected
 * find-and-replace pairs. The remaining methods look up requests, users, organizations and entity
 * attribute names through Platform services and format identity attribute values for substitution.
 * The request, user and organization lookups wrap failures in UnresolvedNotificationDataException
 * using the IAM-1080043 message.
 */
package oracle.iam.notification.resolver.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import oracle.iam.configservice.api.ConfigManager;
import oracle.iam.configservice.api.Constants;
import oracle.iam.configservice.vo.AttributeDefinition;
import oracle.iam.identity.exception.NoSuchUserException;
import oracle.iam.identity.exception.OrganizationManagerException;
import oracle.iam.identity.exception.UserLookupException;
import oracle.iam.identity.orgmgmt.api.OrganizationManager;
import oracle.iam.identity.usermgmt.api.UserManager;
import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.identity.vo.Identity;
import oracle.iam.notification.exception.UnresolvedNotificationDataException;
import oracle.iam.notification.resolver.impl.TemplateContentProcessorFactory;
import oracle.iam.notification.resolver.spi.TemplateContentProcessor;
import oracle.iam.notification.resources.LRB;
import oracle.iam.notification.vo.MessageContent;
import oracle.iam.platform.Platform;
import oracle.iam.platform.pluginframework.PluginException;
import oracle.iam.platform.pluginframework.PluginFramework;
import oracle.iam.platform.pluginframework.PluginRegistry;
import oracle.iam.platform.pluginframework.PluginStoreException;
import oracle.iam.request.api.RequestService;
import oracle.iam.request.exception.NoRequestPermissionException;
import oracle.iam.request.exception.RequestServiceException;
import oracle.iam.request.vo.Request;

public class TemplateContentProcessorUtil {
	
	/**
	 * Fetched from TemplateContentProcessorFactory on the first processContent call and reused by
	 * every later call.
	 */
	private static TemplateContentProcessorFactory templateContentProcessorFactory = null;

	/**
	 * Runs the prefix's processor only when the subject or either message contains the prefix,
	 * which also serves as the processor's lookup name, e.g. '$(User.' or '$(Request.'. The
	 * factory must return a processor for every prefix passed in, since its result is used without
	 * a null check.
	 */
	public static void processContent(MessageContent content, String id, String prefix, Map<String,String> findReplaceMap, Map<String, Object> mapFromClient) throws UnresolvedNotificationDataException {
		String subject = content.getSubject();
		String shortMessage = content.getShortMessage();
		String longMessage = content.getLongMessage();

		if(null == templateContentProcessorFactory){
			templateContentProcessorFactory = TemplateContentProcessorFactory.getInstance();
		}
		
		if (TemplateContentProcessorUtil.checkMessageContentForString(content, prefix)) {
			TemplateContentProcessor templateContentProcessor = templateContentProcessorFactory.getTemplateContentProcessorByName(prefix);
			templateContentProcessor.processData(content, id, prefix, findReplaceMap, mapFromClient);
			
		}
	}
	
	/**
	 * This method will call a specific method on a specific Object using java reflection API.
	 *
	 * @param object 
	 * @param methodToCall
	 * @return Object
	 * @throws UnresolvedNotificationDataException 
	 */
	
	public static Object callMethodByReflection(Object object, String methodToCall) throws UnresolvedNotificationDataException {
		// getMethod finds only public no-argument methods, inherited ones included, and a void
		// method yields null. A missing method, an inaccessible one, or an exception thrown by the
		// method is logged and rethrown as UnresolvedNotificationDataException with the cause
		// attached.
		String methodName = "TemplateContentProcessorUtil/callMethodByReflection"; 
		Object ret = null;
		Method m = null;
		try {
			m = object.getClass().getMethod(methodToCall);
		} catch (NoSuchMethodException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		}
		try {
			ret = m.invoke(object);
			return ret;
		} catch (IllegalAccessException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		} catch (InvocationTargetException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		}
	}
	
	/**
	 * This nethod will load the property file from the classpath.
	 * 
	 * @return Properties
	 * @throws UnresolvedNotificationDataException 
	 */
	
	public static Properties loadProperties() throws UnresolvedNotificationDataException {
		// If the resource is not on the classpath, the stream is null and Properties.load throws
		// NullPointerException, which the general catch wraps the same way as an IO failure.
		String methodName = "TemplateContentProcessorUtil/loadProperties"; 
		Properties props = new Properties();
		// resource names always use '/' regardless of the platform
		InputStream in = TemplateContentProcessorUtil.class.getResourceAsStream("/oracle/iam/notification/resolver/TemplateContentProcessor.properties");
		try {
			props.load(in);
			in.close();
		} catch (IOException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		}catch (Exception  e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		}
		return props;
	}
	
	/**
	 * This method will process the plugins.
	 * @param content
	 * @param findReplaceMap
	 * @param mapFromClient 
	 * @throws UnresolvedNotificationDataException 
	 */
	
	public static void procesPlugins(MessageContent content, Map<String,String> findReplaceMap, Map<String, Object> mapFromClient) throws UnresolvedNotificationDataException {
		// Each call asks the plugin registry for every plugin ID under the
		// TemplateContentProcessor extension point and instantiates each one in list order.
		// processData receives a null id and a null prefix, so plugins get only the content, the
		// pair map and the client map. A failure to instantiate one plugin stops the remaining
		// plugins from running.
		String methodName = "TemplateContentProcessorUtil/procesPlugins"; 
		TemplateContentProcessor targetObject = null;
		final String PLUGIN = "oracle.iam.notification.resolver.spi.TemplateContentProcessor";
		PluginRegistry pluginRegistry = null;
		List<String> pluginIds = null;
		try {
			pluginRegistry = PluginFramework.getPluginRegistry();
			pluginIds = pluginRegistry.getPluginIDs(PLUGIN);
		} catch (PluginStoreException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		}
		for (int i = 0; i < pluginIds.size(); i++) {

			// try to instantiate and get a targetObject instance
			try {
				targetObject = (TemplateContentProcessor) pluginRegistry.getPluginInstance(PLUGIN,
						pluginIds.get(i));
			} catch (PluginException e) {
				__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
				throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
			}
			targetObject.processData(content, null, null, findReplaceMap, mapFromClient);
		
		}
	}
	
	/**
	 * Replaces each key literally, since String.replace uses no regular expressions, in the map's
	 * iteration order. For example, 'Hi $(User.First Name)' with that key mapped to 'Ann' becomes
	 * 'Hi Ann'. A value that contains another key may or may not be replaced again, depending on
	 * that order. text and every value must be non-null.
	 */
	public static String replaceOwn(String text, Map<String,String> findReplaceMap){
		Iterator<String> iter = findReplaceMap.keySet().iterator();
        while (iter.hasNext()){
            String key = iter.next();
            text = text.replace(key, findReplaceMap.get(key));
        }   
		return text;
	}
	
	/**
	 * This method will provide the Request to which the notification corresponds.
	 * 
	 * @param requestID
	 * @return Request
	 * @throws UnresolvedNotificationDataException 
	 */
	
	public static Request getRequestDetails(String requestID) throws UnresolvedNotificationDataException {
		// Returns the basic request data from RequestService for the id; request-service and
		// permission failures are wrapped.
		String methodName = "TemplateContentProcessorUtil/getRequestDetails";
		RequestService reqService = null;
		reqService = Platform.getService(RequestService.class);
		Request request = null;

		try {
			request = reqService.getBasicRequestData(requestID);
			return request;
		} catch (RequestServiceException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		} catch (NoRequestPermissionException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		} 
	}
	
	/**
	 * This method will provide the User details.
	 * 
	 * @param userLogin
	 * @return User
	 * @throws UnresolvedNotificationDataException 
	 */
	
	public static User getUserDetails(String userLogin) throws UnresolvedNotificationDataException {
		// An empty attribute set is passed to getDetails. Every exception, checked or unchecked,
		// is logged and wrapped.
		String methodName = "TemplateContentProcessorUtil/getUserDetails";
		UserManager m_userManager = null;
		m_userManager = Platform.getService(UserManager.class);
		Set<String> searchAttrs = new HashSet<String>();
		User user = null;

		try {
			user = m_userManager.getDetails(userLogin, searchAttrs, true);
			return user;
		} catch (NoSuchUserException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		} catch (UserLookupException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		} catch (Exception  e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		}
	}
	
	/**
	 * This method provides the key for the organization.
	 * 
	 * @param user
	 * @return
	 */
	
	public static String getOrganizationKey(Identity user){
		// Returns null for a null user or when there is no act_key attribute. Otherwise the
		// attribute must be a Long, so 42 gives "42", and any other type fails with
		// ClassCastException.
		String act_key = null;
		@SuppressWarnings("rawtypes")
		Map userAttributes = null;
		if(null != user){
			userAttributes = user.getAttributes();
			Set keys = userAttributes.keySet();
			for(int i=0; i<keys.size(); i++){
				String key = (String)keys.toArray()[i];
				if(key.equals("act_key")){
					act_key = ((Long)user.getAttribute(key)).toString();
				}
			}
		}
		return act_key;
	}
	
	/**
	 * This method will provide the detais for the organization.
	 * 
	 * @param act_key
	 * @return Organization
	 * @throws UnresolvedNotificationDataException 
	 */
	
	public static Identity getOrganizationData(String act_key) throws UnresolvedNotificationDataException {
		// Looks the organization up by the key string with a null attribute set; organization
		// manager failures are wrapped.
		String methodName = "TemplateContentProcessorUtil/getOrganizationData";
		OrganizationManager orgMgr = null;
		orgMgr = Platform.getService(OrganizationManager.class);

		Identity organization  = null;

		try {
			organization = orgMgr.getDetails(act_key, null, false);
			return organization;
			
		} catch (OrganizationManagerException e) {
			__.LOGGER.log(Level.SEVERE, LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage());
			throw new UnresolvedNotificationDataException(LRB.DEFAULT.getString("IAM-1080043", methodName) + e.getMessage(), e);
		} 
	}

	/**
	 * This method will provide the value for the attribute from the users\organization attributes.
	 * 
	 * @param key
	 * @param identities
	 * @return String
	 */
	
	public static String getValueToBeReplaced(String key, Set<Identity> identities){
		// Joins the attribute values of all identities with ', '. String and Long values are used
		// as they are, a Map contributes its 'base' entry, and other types are skipped; for
		// example 'Ann' and 5L give 'Ann, 5'. An empty set returns null. When no value has been
		// found by the end of an identity's turn, value becomes 'N/A', and a later identity's
		// value is appended to it, giving e.g. 'N/A, Bob'.
		String value = null;
		for(Identity identity : identities){
		Object obj = identity.getAttribute(key);
		Map displayName = new HashMap();
		if(null!=obj){
			if(obj instanceof String){
				if(null == value){
					value = (String)obj;
				} else {
					value = value + ", " + (String)obj;
				}
			}

			if (obj instanceof Map) {
				displayName = (Map)obj;
				if(null == value){
					value = (String)displayName.get("base");
			} else {
					value = value + ", " +(String)displayName.get("base");
				}
			}
			if(obj instanceof Long){
				if(null == value){
					value = Long.toString((Long)obj);
				} else {
					value = value + ", " + Long.toString((Long)obj);
				}
			}
		}
		if(null == value || value.isEmpty()){
			value = "N/A";
		}
	}
		return value;
	}
	
	/**
	 * This method will check weather the message content has a particular tag or not.
	 * 
	 * @param content
	 * @param toFind
	 * @return boolean
	 */
	
	public static boolean checkMessageContentForString(MessageContent content, String toFind) {
		// A plain substring search that short-circuits: once the subject matches, the messages are
		// not read. The subject is always read and must be non-null.
		return (content.getSubject()
				.contains(toFind)
				|| content
				.getShortMessage().contains(toFind) || content
				.getLongMessage().contains(toFind));
	}
	
	/**
	 * This method will provide the Organization the user belongs to.
	 * @param user
	 * @return Organization
	 * @throws UnresolvedNotificationDataException 
	 */
	public static Identity getOrgForUser(Identity user) throws UnresolvedNotificationDataException {
		// Returns null without calling the organization service when the user has no organization
		// key.
		String act_key = getOrganizationKey(user); 
		Identity organization = null;
		if(null != act_key && !act_key.isEmpty()){
			organization = getOrganizationData(act_key);
		}
		return organization;
	}
	
	
	/**
	 * This method will get the attribute set for the entity. 
	 * @param entity
	 * @return
	 */
	public static Set<String> getEntityAttributeSet(Constants.Entity entity) {
		// Returns the attribute names defined for the entity, or null when the config service
		// throws, so callers must handle null.
		ConfigManager configService = Platform
				.getService(ConfigManager.class);
		Map<String, AttributeDefinition> attributeMap = null;
		try {
			attributeMap = configService.getAttributes(entity);
		} catch (Exception e) {
			return null;
		}
		return attributeMap.keySet();
	}
}

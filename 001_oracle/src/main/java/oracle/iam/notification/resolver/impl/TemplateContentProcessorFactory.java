/*
 * Lazily builds one shared factory from the prefix-to-class properties. The first request for a
 * prefix creates its processor by reflection and caches it, so later requests for that prefix get
 * the same instance. Both methods are synchronized, so concurrent callers cannot build two
 * factories or two processors for one prefix.
 */
package oracle.iam.notification.resolver.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.iam.notification.exception.UnresolvedNotificationDataException;
import oracle.iam.notification.resolver.spi.TemplateContentProcessor;
import oracle.iam.notification.resolver.util.TemplateContentProcessorUtil;

/**
 * The built-in processors by placeholder prefix, as TemplateContentProcessor.properties names their
 * classes (prefix=class); one instance each.
 */
public class TemplateContentProcessorFactory {

	/**
	 * Set on the first successful getInstance call. If loading the properties throws, it stays
	 * null and the next call tries again.
	 */
	private static TemplateContentProcessorFactory instance;

	private final Properties classNames;
	private final Map<String, TemplateContentProcessor> processors = new HashMap<String, TemplateContentProcessor>();

	private TemplateContentProcessorFactory(Properties classNames) {
		this.classNames = classNames;
	}

	public static synchronized TemplateContentProcessorFactory getInstance() throws UnresolvedNotificationDataException {
		if (instance == null) {
			instance = new TemplateContentProcessorFactory(TemplateContentProcessorUtil.loadProperties());
		}
		return instance;
	}

	public synchronized TemplateContentProcessor getTemplateContentProcessorByName(String prefix)
			throws UnresolvedNotificationDataException {
		TemplateContentProcessor processor = processors.get(prefix);
		if (processor == null) {
			String className = classNames.getProperty(prefix);
			try {
				// An unknown prefix gives a null class name, and Class.forName then throws a
				// NullPointerException. That, like a class that is not a TemplateContentProcessor,
				// is caught as a RuntimeException below.
				processor = (TemplateContentProcessor) Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | RuntimeException e) {
				throw new UnresolvedNotificationDataException(prefix + " " + className, e);
			}
			// Only a processor that was created successfully is cached, so a failing prefix is
			// retried on every call.
			processors.put(prefix, processor);
		}
		return processor;
	}
}

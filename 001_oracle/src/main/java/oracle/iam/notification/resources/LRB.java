package oracle.iam.notification.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the notification service by key, from the properties bundle
 * oracle/iam/notification/resources/LRB*.properties where one holds the key; else the key followed
 * by its arguments.
 */
public class LRB {

	public static final LRB DEFAULT = new LRB(LRB.class.getName());

	private static final ResourceBundle.Control PROPERTIES =
			ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	private final String baseName;

	private LRB(String baseName) {
		this.baseName = baseName;
	}

	public String getString(String key, Object... args) {
		try {
			return MessageFormat.format(
					ResourceBundle.getBundle(baseName, Locale.getDefault(), PROPERTIES).getString(key), args);
		} catch (MissingResourceException e) {
			StringBuilder text = new StringBuilder(key);
			for (Object arg : args) {
				text.append(' ').append(arg);
			}
			return text.toString();
		}
	}
}

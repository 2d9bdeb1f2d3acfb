package com.caltelix.iberia.ra.core.internal;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The framework's own texts, from {@code messages.properties} beside this class.
 */
public final class CoreInternalMessages {

	private static final ResourceBundle BUNDLE = ResourceBundle
			.getBundle("com.caltelix.iberia.ra.core.internal.messages");

	private CoreInternalMessages() {
		// Only static methods.
	}

	/**
	 * @return the text of the key formatted with the arguments; an unknown key comes back as itself
	 */
	public static String getMessage(String key, Object... args) {
		try {
			return MessageFormat.format(BUNDLE.getString(key), args);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}

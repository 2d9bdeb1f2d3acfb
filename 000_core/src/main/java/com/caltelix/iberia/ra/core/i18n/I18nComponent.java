package com.caltelix.iberia.ra.core.i18n;

import com.caltelix.iberia.ra.core.arch.ThreadLocalContextHolder;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

/**
 * Translates message codes with the application's {@code MessageSource}, in the locale bound to
 * the current thread (else the JVM default).
 */
@Component
public class I18nComponent {

	/** Key under which the current locale is bound to the thread. */
	public static final String CURRENT_LOCALE_KEY = "com.caltelix.iberia.ra.core.i18n.current.locale";

	@Autowired
	private MessageSource messageSource;

	/**
	 * @return the translated message; a code without message comes back as itself, formatted
	 *         with the arguments
	 */
	public String getMessage(String code, Object... args) {
		Locale locale = ThreadLocalContextHolder.get(CURRENT_LOCALE_KEY, Locale.class);
		return messageSource.getMessage(code, args, code, locale == null ? Locale.getDefault() : locale);
	}
}

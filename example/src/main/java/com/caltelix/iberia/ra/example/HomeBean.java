/*
 * Home page actions. Choosing a language logs it, then stores the locale in the session for later
 * requests and on the thread for the rest of this one. fail and getBroken throw on purpose, so the
 * error handling can be seen for an action and for rendering.
 */
package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.core.arch.ThreadLocalContextHolder;
import com.caltelix.iberia.ra.core.i18n.I18nComponent;
import com.caltelix.iberia.ra.log.LoggableComponent;
import com.caltelix.iberia.ra.view.LocaleComponent;
import com.caltelix.iberia.ra.view.WebContextComponent;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The home page's actions: the language choice, and an action and a property that fail.
 */
@Component("homeBean")
public class HomeBean extends LoggableComponent {

	@Autowired
	private LocaleComponent localeComponent;

	@Autowired
	private WebContextComponent webContextComponent;

	public Locale getLanguage() {
		return localeComponent.getCurrentLocale();
	}

	public void setLanguage(Locale language) {
		// Logged first, so the second argument is read before either binding changes.
		getLogger().info("example.language.chosen", language, getLanguage());
		// Read from the session by LocaleBindingFilter at the start of each later request.
		webContextComponent.getExternalSession().setAttribute(I18nComponent.CURRENT_LOCALE_KEY, language);
		// Makes the new locale apply to the messages of the request already under way.
		ThreadLocalContextHolder.put(I18nComponent.CURRENT_LOCALE_KEY, language);
	}

	public String fail() {
		throw new IllegalStateException("The action failed on purpose");
	}

	public String getBroken() {
		throw new IllegalStateException("The page failed on purpose while rendering");
	}
}

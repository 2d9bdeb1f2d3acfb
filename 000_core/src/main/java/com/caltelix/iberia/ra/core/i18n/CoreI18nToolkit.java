package com.caltelix.iberia.ra.core.i18n;

import com.ibm.icu.util.ULocale;

import java.util.Locale;

import org.springframework.util.StringUtils;

/**
 * Locale helpers.
 */
public final class CoreI18nToolkit {

	private CoreI18nToolkit() {
		// Only static methods.
	}

	/**
	 * @param code {@code language[_country[_variant]]}
	 * @return its locale, or null for a null or empty code
	 */
	public static Locale getLocale(String code) {
		return StringUtils.parseLocaleString(code);
	}

	/**
	 * @return the language completed with its most likely country (es gives es_ES, en gives en_US)
	 */
	public static Locale getLocaleWithCountry(String language) {
		return new Locale(language, ULocale.addLikelySubtags(new ULocale(language)).getCountry());
	}
}

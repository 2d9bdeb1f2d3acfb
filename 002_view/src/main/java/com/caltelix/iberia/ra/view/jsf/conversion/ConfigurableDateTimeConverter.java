package com.caltelix.iberia.ra.view.jsf.conversion;

import com.caltelix.iberia.ra.core.arch.OutContextDefaultInstantiator;
import com.caltelix.iberia.ra.core.i18n.CoreI18nToolkit;
import com.caltelix.iberia.ra.core.internal.CoreInternalMessages;
import com.caltelix.iberia.ra.core.propsconf.ConfiguredProperties;
import com.caltelix.iberia.ra.view.LocaleComponent;
import com.caltelix.iberia.ra.view.ViewConstants;

import java.util.Locale;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.convert.DateTimeConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * General conventions:
 * 
 * <li>Subclasses MUST use a given constructor as base templates.
 * <li>Subclasses can override each setter or add the non-overriding parameters (i.e. conversion attributes) with the
 * following target:
 * <li>- use the SAME method signature following the target purpose, i.e. <code>setLocale</code>
 * <li>- configure the parameter in the parent constructor
 * <li>- call parent methods for default auto-values, i.e. {@link #setConfiguredLocale()}
 */
public class ConfigurableDateTimeConverter extends DateTimeConverter {
	
	private static final Logger LOG=LoggerFactory.getLogger(ConfigurableDateTimeConverter.class);
	
	/**
	 * Field initializers run during the superclass constructor, before a subclass constructor
	 * body, so the setConfigured* methods can use these fields. Either may be null; each method
	 * handles that case.
	 */
	private ConfiguredProperties appConfiguration = OutContextDefaultInstantiator.getBeanSafe(
			"configuredProperties", ConfiguredProperties.class);
	private LocaleComponent localeComp = OutContextDefaultInstantiator.getBeanSafe(	ViewConstants.LOCALE_COMP_BEAN_NAME,
																					LocaleComponent.class);


	/**
	 * This method uses a logging trace if there are errors but does not thrown an exception<br>
	 * WARNING: this method can have a null {@link #appConfiguration}
	 */
	protected void setConfiguredDatePattern() {
		if (appConfiguration == null) {
			// The pattern stays unset here, so DateTimeConverter falls back to its own type and
			// style settings.
			LOG.warn(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_CONVERTER_NO_DATE_PATTERN));
		} else {
			String datePattern = appConfiguration.getProperty(	ViewConstants.DEFAULT_DATE_PATTERN_PROPERTY_NAME);
			if (datePattern == null) {
				LOG.warn(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_CONVERTER_NO_DATE_PATTERN));
			} else {
				// Only null is rejected; an empty value is passed to setPattern as is.
				setPattern(datePattern);
			}
		}
	}

	/**
	 * This method uses a logging trace if there are errors but does not thrown an exception<br>
	 * WARNING: this method can have a null {@link #appConfiguration}
	 */
	protected void setConfiguredDateTimePattern() {
		if (appConfiguration == null) {
			LOG.warn(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_CONVERTER_NO_DATETIME_PATTERN));
		} else {
			String dateTimePattern = appConfiguration.getProperty(	ViewConstants.DEFAULT_DATETIME_PATTERN_PROPERTY_NAME);
			if (dateTimePattern == null) {
				LOG.warn(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_CONVERTER_NO_DATETIME_PATTERN));
			} else {
				// Shares the pattern property with setConfiguredDatePattern; calling both leaves
				// the last one in effect.
				setPattern(dateTimePattern);
			}
		}
	}

	/**
	 * This method uses a logging trace if there are errors but does not thrown an exception<br>
	 * In addition, this method will automatically assign a default value
	 */
	protected void setConfiguredTimeZone() {
		if (appConfiguration == null) {
			LOG.warn(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_CONVERTER_NO_TZ));
			// Unlike the pattern, a time zone is always set; without this, DateTimeConverter would
			// use GMT.
			setTimeZone(TimeZone.getDefault());
		} else {
			String tz = appConfiguration.getProperty(ViewConstants.DEFAULT_TZ_PROPERTY_NAME);
			if (tz == null) {
				LOG.warn(CoreInternalMessages.getMessage(ViewConstants.ERR_VIEW_CONVERTER_NO_TZ));
				setTimeZone(TimeZone.getDefault());
			} else {
				// TimeZone.getTimeZone returns GMT for an unknown ID, so a misspelled value gives
				// GMT without any warning.
				setTimeZone(TimeZone.getTimeZone(tz));
			}
		}
	}

	/**
	 * This method does not thrown an exception<br>
	 * In addition, this method will automatically assign a default value
	 */
	protected void setConfiguredLocale() {
		Locale l = null;
		if (localeComp == null) {
			// Fallback used when the LocaleComponent bean is unavailable; needs a current
			// FacesContext.
			l = FacesContext.getCurrentInstance().getApplication().getDefaultLocale();
			if (l == null) {
				l = Locale.getDefault();
			}
		} else {
			l = localeComp.getCurrentLocale();
		}
		// The JSF and JVM fallbacks above may lack a country, so completion is repeated here.
		if (StringUtils.isEmpty(l.getCountry())) {
			l = CoreI18nToolkit.getLocaleWithCountry(l.getLanguage()); // Complete with a country
		}
		setLocale(l);// Defines the conversion target locale
	}
}

package com.caltelix.iberia.ra.view;

import com.caltelix.iberia.ra.core.arch.ThreadLocalContextHolder;
import com.caltelix.iberia.ra.core.i18n.CoreI18nToolkit;
import com.caltelix.iberia.ra.core.i18n.I18nComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Helper component that takes care to determinate and report to the rest of the application
 * the current Locale/i18n environment
 *
 */
@Component
public class LocaleComponent
{
  /** indicated the default system (application) language */
  @Value("${global.system.defaultLanguage}")
  private String systemLanguage;

  /**
   * @return the JSF default Locale (completed with its country) or <code>null</code> if it was not set.<br>
   * <b>NOTE:</b> do NOT use this as main point for getting the current i18n environment because it could be <code>null</code>
   * @see #getCurrentLocale()
   */
  public Locale getJSFDefaultLocale()
  {
    // Requires a JSF request on this thread: getCurrentInstance() returns null outside one, and
    // this line then fails.
    FacesContext ctx = FacesContext.getCurrentInstance();
    Locale l = ctx.getApplication().getDefaultLocale();
    if (l == null) {
      return null;
    } else {
      // Only the language of the JSF default is passed on, so any country or variant it carried is
      // replaced by the one CoreI18nToolkit completes.
      return CoreI18nToolkit.getLocaleWithCountry(l.getLanguage());
    }
  }
  
  /**
   * Extract the supported locales from the current JSF view
   * @return supported locales by the current JSF view OR an empty list
   */
  public List<Locale> getJSFSupportedLocales()
  {
    List<Locale> values = new ArrayList<Locale>();
    FacesContext ctx = FacesContext.getCurrentInstance();
    Iterator<Locale> it = ctx.getApplication().getSupportedLocales();
    if (it != null) {
      Locale l = null;
      while (it.hasNext()) {
        l = it.next();
        // Each supported locale is reduced to its language, so two entries sharing a language
        // yield two entries built from the same code.
        values.add(CoreI18nToolkit.getLocaleWithCountry(l.getLanguage()));
      }
      return values;
    } else {
      return values;
    }
  }
  
  /**
   * Get current i18n environment related to the current thread (or a reasonable default)
   * @return the current Locale, or an automatically-fixed default (see previous methods)
   * I.e., if there is no Locale found in the bound ContextHolder then the default will be selected
   * accordingly to the following criteria:
   * <li> 1. the configured default system language
   * <li> 2. then the default locale from the JSF context (or empty)
   * <li> 3. the default locale for the current JVM (equivalent to <code>Locale.getDefault()</code>)
   */
  public Locale getCurrentLocale()
  {
    // A locale bound to the current thread always wins; the key must match the one used when it
    // was stored.
    Locale locale = ThreadLocalContextHolder.get(I18nComponent.CURRENT_LOCALE_KEY, Locale.class);
    if (locale == null) {
      // Configured system language comes before the JSF default; if getLocale yields null, the
      // next fallback is tried.
      if (systemLanguage != null) {
        locale = CoreI18nToolkit.getLocale(systemLanguage);
      }
    }
    if (locale == null) {
      locale = getJSFDefaultLocale();
    }
    if (locale == null) {
      // Last resort, so locale is never null from here on.
      locale = Locale.getDefault();
    }
    // A language-only result such as "es" is completed with a country; a locale that already has a
    // country is returned unchanged.
    if (StringUtils.isEmpty(locale.getCountry())) {
      return CoreI18nToolkit.getLocaleWithCountry(locale.getLanguage());
    }
    return locale;
  }
}

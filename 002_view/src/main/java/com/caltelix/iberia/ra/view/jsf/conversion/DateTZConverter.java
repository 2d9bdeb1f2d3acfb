package com.caltelix.iberia.ra.view.jsf.conversion;

import javax.faces.convert.FacesConverter;

/*
 * While this does not have a skeleton for automated their functionality implementation,<br> 
 * this Converter is a special implementor of {@link ConfigurableDateTimeConverter} allowing automated configuration of 
 * its parameters.<br>
 * IMPORTANT: it is surely STRONGLY recommended that you create your own descendants from {@link ConfigurableDateTimeConverter} 
 * instead of using directly the functionality of this class (see {@link ConfigurableDateTimeConverter} for more information).
 * <br>
 * However, it is not completely forbidden to use this one on specific moments...
 */
@FacesConverter( value="com.caltelix.iberia.ra.DateTZConverter" )
public class DateTZConverter extends ConfigurableDateTimeConverter
{
  /**
   * Runs after the superclass fields are resolved. The date-only pattern, then the time zone, then
   * the locale; each step only logs on missing configuration.
   */
  public DateTZConverter()
  {
    // Automatic pattern, TimeZone and Locale configuration
    setConfiguredDatePattern();
    setConfiguredTimeZone();
    setConfiguredLocale();
  }
}

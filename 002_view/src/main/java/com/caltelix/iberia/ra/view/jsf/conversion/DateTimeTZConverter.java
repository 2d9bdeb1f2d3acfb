package com.caltelix.iberia.ra.view.jsf.conversion;

import javax.faces.convert.FacesConverter;

/**
 * While this does not have a skeleton for automated their functionality implementation,<br> 
 * this Converter is a special implementor of {@link ConfigurableDateTimeConverter} allowing automated configuration of 
 * its parameters<br>.
 * IMPORTANT: it is surely STRONGLY recommended that you create your own descendants from {@link ConfigurableDateTimeConverter} 
 * instead of using directly the functionality of this class.
 * <br>However, it is not completely forbidden to use this one on specific moments...
 * 
 */
@FacesConverter( value="com.caltelix.iberia.ra.DateTimeTZConverter" )
public class DateTimeTZConverter extends ConfigurableDateTimeConverter
{
	/**
	 * Same sequence as DateTZConverter, but with the date-time pattern; time zone and locale are
	 * set the same way.
	 */
	public DateTimeTZConverter()
	{
		// Automatic pattern, TimeZone and Locale configuration
		setConfiguredDateTimePattern();
		setConfiguredTimeZone();
		setConfiguredLocale();
	}
}

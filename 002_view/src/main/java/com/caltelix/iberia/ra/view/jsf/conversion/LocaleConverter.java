package com.caltelix.iberia.ra.view.jsf.conversion;

import com.caltelix.iberia.ra.core.i18n.CoreI18nToolkit;

import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Locale Converter enables complete conversion in a JSF scheme for XHTML select's Locales<br>
 * To perform conversion, the method {@link CoreI18nToolkit#getLocale(String)} is used (valid format codes are fixed 
 * by them)<br>
 * <b>OPTIMIZE:</b> change instanceof method call to a more OO method (this refactor will be complemented with other
 * base type converters)<br>
 * 
 */
@FacesConverter( value="com.caltelix.iberia.ra.LocaleConverter" )
public class LocaleConverter implements Converter
{

	@Override
	//From String to Java Object
	public Object getAsObject(FacesContext context, UIComponent component, String value)
	{
		// Parsing rules belong entirely to CoreI18nToolkit.getLocale; keys produced by convert are
		// read back here.
		return CoreI18nToolkit.getLocale(value);
	}

	@Override
	//From Java Object to String
	public String getAsString(FacesContext context, UIComponent component, Object value)
	{
		// value must be a String, passed through unchanged, null, which gives an empty string, or a
		// Locale; any other type throws ClassCastException.
		if (value instanceof String)
			return (String) value;
		else if (value == null)
			return "";
		else
			return convert((Locale) value);
	}
	
	/*
	 * Builds the language[_country[_variant]] key of the given Locale
	 */
	private String convert(Locale locale)
	{
		// Examples: Locale("es","ES") gives "es_ES", Locale("en") gives "en". A variant with no
		// country, Locale("de","","POSIX"), gives "de_POSIX", with the variant in the country
		// position.
		String key = locale.getLanguage();
		if (locale.getCountry()!=null && locale.getCountry().trim().length()>0)
			key += "_" + locale.getCountry();
		if (locale.getVariant()!=null && locale.getVariant().trim().length()>0)
			key += "_" + locale.getVariant();
		return key;
	}
}

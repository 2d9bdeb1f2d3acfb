/*
 * Holds the default logger field name read by Loggable and the message keys that
 * LogConfiguratorComponent and LoggablePostProcessor resolve through
 * CoreInternalMessages.getMessage, some with arguments.
 */
package com.caltelix.iberia.ra.log;

/**
 * 
 * Constants used into logging module <br><br><br>
 * 
 * 
 */
public interface LogConstants {

	// ............Constants around logging usage and configuration

	/**
	 * Default logger attribute name
	 */
	public static final String LOGGING_COMP_DEFAULT_LOG_METHOD_NAME     = "logger";
	
	// ............Message keys
	
	// Message errors
	public static final String ERR_LOGGING_COMP_LOGBACK_NOT_BOUND        		= "error.logging.comp.logback.not.bound";
	/**
	 * Added as an error status when initContext runs before setLocations has stored a non-null
	 * array.
	 */
	public static final String ERR_LOGGING_COMP_CONF_LOCATION_NOT_SET     	 	= "error.logging.comp.configuration.file.location.not.set";
	public static final String ERR_LOGGING_COMP_CONF_NOT_LOADED    		 		= "error.logging.comp.configuration.file.not.loaded";
	/**
	 * Formatted with {attribute name, bean name} when a class-level Loggable names no existing
	 * field.
	 */
	public static final String ERR_LOGGING_COMP_LOGGER_ATTR_NOT_FOUND     	 	= "error.logging.comp.logger.attr.not.found";
	public static final String ERR_LOGGING_COMP_LOGGER_ATTR_CLASS        		= "error.logging.comp.logger.attr.class";
	public static final String ERR_LOGGING_COMP_INJECTING_LOGGER_ATTR    		= "error.logging.comp.injecting.logger.attr";
	
	
	// Log messages 
	public static final String LOG_LOGGING_COMP_INJECTING_LOGGER_BEAN         	= "log.logging.comp.injecting.logger.bean";
	public static final String LOG_LOGGING_COMP_INJECTING_LOGGER_ATTRS    		= "log.logging.comp.injecting.logger.attrs";
	/**
	 * Formatted with {bean name, i18n flag} before each injection.
	 */
	public static final String LOG_LOGGING_COMP_INJECTING_LOGGER_ATTR         	= "log.logging.comp.injecting.logger.attr";

}

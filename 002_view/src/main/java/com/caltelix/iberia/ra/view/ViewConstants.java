package com.caltelix.iberia.ra.view;

/**
 * Core View constants
 */
public interface ViewConstants
{
  // SPRING BINDING == BEAN NAMES

  /** {@link LocaleComponent} spring bean name */
  public final static String LOCALE_COMP_BEAN_NAME = "localeComponent";
  
  // CONFIGURABLE CONSTANTS
  
  /** the default viewId to be navigated to when an unhandled exception is thrown */
  public final static String EXCEPTION_HANDLER_DEFAULT_OUTCOME = "criticalError";
  
  /** property name of the default date pattern */
  public final static String DEFAULT_DATE_PATTERN_PROPERTY_NAME = "application.defaultDatePattern";
  /** property name of the default date-time pattern */
  public final static String DEFAULT_DATETIME_PATTERN_PROPERTY_NAME = "application.defaultDateTimePattern";
  /** property name of the default time zone */
  public final static String DEFAULT_TZ_PROPERTY_NAME = "application.defaultTimeZone";
  
  // LOG ERROR REFERENCES  
  
  /** error message when the {@link ViewConstants#DEFAULT_DATE_PATTERN_PROPERTY_NAME} is empty or not defined */
  public final static String ERR_VIEW_CONVERTER_NO_DATE_PATTERN = "error.view.converter.no.date.pattern";
  /** error message when the {@link ViewConstants#DEFAULT_DATETIME_PATTERN_PROPERTY_NAME} is empty or not defined */
  public final static String ERR_VIEW_CONVERTER_NO_DATETIME_PATTERN = "error.view.converter.no.datetime.pattern";
  /** error message when the {@link ViewConstants#DEFAULT_TZ_PROPERTY_NAME} is empty or not defined */
  public final static String ERR_VIEW_CONVERTER_NO_TZ = "error.view.converter.no.timezone";

  /** generic error message for uncontrolled Java {@link Exception}s */
  public final static String ERR_VIEW_UNCONTROLLED_EXCEPTION = "error.view.uncontrolled.exception";
  
  // XML

  /** error message during XML parse. uses a parameter that define the cause */
  public final static String ERR_VIEW_TREE_XML_PARSER = "error.view.treetable.xml.parser";  
}

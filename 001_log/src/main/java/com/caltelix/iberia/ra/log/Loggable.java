package com.caltelix.iberia.ra.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks a component whose {@code Logger} attribute
 * is injected, with some characteristics.
 * 
 * <p>Attached to a component/class: the {@code value} attribute is used to find the 
 * logger attribute with that name<br><br><br>
 * 
 *
 */
@Retention(value=RetentionPolicy.RUNTIME)   // available into runtime
@Target(value={ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})   // component (class), method and attribute annotation
@Inherited	// inherit this annotation from super classes                                                                                   
public @interface Loggable {

	/**
	 * Name of the logger attribute
	 */
	String value() default LogConstants.LOGGING_COMP_DEFAULT_LOG_METHOD_NAME;  
	
	/**
	 * Logs messaging builder will perform message i18n translation 
	 */
	boolean i18n() default true;
	
}

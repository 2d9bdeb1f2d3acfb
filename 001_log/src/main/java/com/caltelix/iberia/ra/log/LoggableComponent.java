package com.caltelix.iberia.ra.log;

import org.slf4j.Logger;

/**
 * 
 * Base component that is used to easily management
 * logging with a @Loggable Logger.

 * 
 */
@Loggable
public class LoggableComponent {

	/**
	 * Logger
	 */
	private Logger logger;
	
	// Getter
	public Logger getLogger(){
	
		// Null until LoggablePostProcessor injects it after this bean's initialization.
		return logger;
	}
}

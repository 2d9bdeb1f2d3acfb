package com.caltelix.iberia.ra.log;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.status.ErrorStatus;
import ch.qos.logback.core.util.StatusPrinter;

import com.caltelix.iberia.ra.core.internal.CoreInternalMessages;

import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;

/**
 * 
 * Logging configurator for an application.<br>
 * 
 * Finds the {@code logback.<selector>.xml} or {@code logback.xml} file among the 
 * configured locations and uses it to configure Logback. <br> 
 * <br><br>
 *  
 * The initial configuration is already performed by 
 * <a href="http://logback.qos.ch/">Logback</a> library. <br>
 * This component resets the {@code LoggerContext} of Logback and configures it
 * again with the file that fits the running environment.<br>
 * If no file for the running environment is found, {@code logback.xml} is used. <br> 
 * 
 * <b>NOTE:</b>
 * <ul>
 * <li><i>If no configuration file is found, an error status is added to the 
 * context.</i></li>
 * 
 * <li><i>After the configuration, the context status is printed if there is 
 * any error or warning</i></li>
 * </ul>
 *
 */
public class LogConfiguratorComponent {
	
	// To configure to the running environment
	@Value(value="${global.system.runtimeEnvironment}")
	private String selector;
	
	// Resources with the configuration files
	private Resource[] locations = null;

	// Find the first match location for a searching pattern
	private Resource getFirstMatchLocation(String pattern){
		// Returns the first location, in array order, whose file name matches the whole pattern,
		// or null when none does.
		Resource conf = null;
		for (int j=0; j<locations.length && conf==null; j++){
			// String.matches needs a full match, so the pattern for logback.xml does not pick up a
			// name like my-logback.xml.
			conf = locations[j].getFilename().matches(pattern)? locations[j]:null;
		}
		return conf;
	}

	// Initialize (Setup) Logback
	public void initContext() {
	
		// Logback must be the SLF4J binding
		
	    if(!(LoggerFactory.getILoggerFactory() instanceof LoggerContext)) {
			      // Without a Logback context there is nothing to reset, so the current logging
			      // setup is left as it is.
			      LoggerFactory.getLogger(LogConfiguratorComponent.class).error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_LOGBACK_NOT_BOUND));
			      return;
	     }else {
	    	 final LoggerContext context = (LoggerContext)LoggerFactory.getILoggerFactory();
			 
			 // There is no properly initialization
			 if (locations==null){	
				// This error is only recorded in the status manager: the method returns before the
				// status print below.
				context.getStatusManager().add(new ErrorStatus(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_CONF_LOCATION_NOT_SET), this, null));				
				return;
			 }

			try {	
				final JoranConfigurator configurator = new JoranConfigurator();
				configurator.setContext(context);		      
				// The previous configuration is cleared here; if no file is found or loading
				// fails, the context stays reset.
				context.reset();
				     	   
				// We look for specific profile configuration
				Resource conf = null;		      	    
				// A null or empty selector goes straight to the default file.
				if (StringUtils.isEmpty(selector)){
		      
					conf = getFirstMatchLocation("logback\\.xml");
			      
				}else {   // A selector is set, we try find matches
					
					// The selector goes into the regex unescaped; e.g. selector pre gives
					// logback\.pre\.xml, which matches logback.pre.xml.
					final String patternRE = new StringBuffer("logback\\.").append(selector).append("\\.xml").toString();
					conf = getFirstMatchLocation(patternRE);
		      
				    // No settings for this environment, we use the default one
					if (conf == null){
				    	 conf = getFirstMatchLocation("logback\\.xml");
				    }
				}			       
				     	   
				// No configuration found
				if (conf == null){
					context.getStatusManager().add(new ErrorStatus(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_CONF_NOT_LOADED), this, null));			    	   	
				}else {		     	   
					configurator.doConfigure(conf.getURL());
				}				  
			 }catch (JoranException je)	{
				context.getStatusManager()
				     		.add(new ErrorStatus(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_CONF_NOT_LOADED), this, je));		      
		     }catch (IOException e){
				  context.getStatusManager()
			      		.add(new ErrorStatus(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_CONF_NOT_LOADED), this, e));
			 }
			 // Print log in case of having some kind of problem
			 StatusPrinter.printInCaseOfErrorsOrWarnings(context);
	     }
	}

	// Logging configuration files as Resources
	// List is copied
	public Resource[] getLocations() {
		return locations;
	}
	/**
	 * A null array keeps the current locations; otherwise the array is copied, so later changes to
	 * the caller's array have no effect here.
	 */
	public void setLocations(final Resource[] newLocations) {
	     	if (newLocations != null){
	    	   	locations = Arrays.copyOf(newLocations, newLocations.length);
	     	}
	}
}

/*
 * Decorates an SLF4J Logger so that every message string is taken as a message key and turned into
 * text by I18nComponent.getMessage before it reaches the wrapped logger. Each logging method first
 * asks the wrapped logger whether its level is enabled, so no translation work is done for
 * suppressed levels. Only then are the arguments handed to the translator, and the wrapped logger
 * receives a finished string plus any Throwable and Marker. The level checks and getName delegate
 * unchanged. LoggablePostProcessor creates a new one for each Logger field it injects while the
 * Loggable i18n flag is true.
 */
package com.caltelix.iberia.ra.log;

import com.caltelix.iberia.ra.core.i18n.I18nComponent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.Marker;

/**
 * Decorator and wrapper of an SLF4J {@code Logger} that translates the
 * message codes through the i18n component before logging them.
 * 
 * 
 * <br><br><br>
 * 
 * <blockquote>
 * <pre>
 * private Logger logger;
 * 
 * public void anyMethod(){
 * 
 * 		// Known message key
 * 		logger.info("log.constant.key", arguments);
 * }
 * </pre></blockquote>
 * 
 */
public class LoggerI18n implements Logger{

	// Logger and message translator
	private Logger logger;
	/**
	 * Translator used for every message: getMessage(code) is called when there are no arguments
	 * and getMessage(code, Object[]) otherwise.
	 */
	private I18nComponent i18n;

	// Constructor
	public LoggerI18n(final Logger newLogger, final I18nComponent newI18n){
		// Neither reference is checked here, so a null logger fails with a NullPointerException on
		// the first call of any method, and a null translator fails only on the first call at an
		// enabled level.
		logger = newLogger;
		i18n = newI18n;
	}

	// Logger...................................................................
	
	@Override
	public void debug(final String code) {
		// Translation happens inside the guard, so a disabled level never touches the translator
		// or the key.
		if (logger.isDebugEnabled()){
					logger.debug(i18n.getMessage(code));
		}
	}
	
	@Override
	public void debug(final String code, final Object arg) {
		if (logger.isDebugEnabled()){
			// A null argument is dropped rather than wrapped, so debug(code, null) translates
			// exactly like debug(code) and not with the array {null}.
			if(arg==null){
				logger.debug(i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.debug(i18n.getMessage(code,arguments));
			}
		}
	}
	
	@Override
	public void debug(final String code, final Object ... arguments) {
		if (logger.isDebugEnabled()){
			// The array is handed to the translator as received, with no null or length check.
			// Arguments never reach the wrapped logger, so a Throwable placed among them is passed
			// to the translator as a message argument and is not logged as an exception.
			logger.debug(i18n.getMessage(code, arguments));
		}
	}
	
	
	@Override
	public void debug(final String code, final Throwable t) {
		if (logger.isDebugEnabled()){
			// The key is translated without arguments, and the Throwable goes straight to the
			// wrapped logger as the exception of the entry.
			logger.debug(i18n.getMessage(code),t);
		}
	}

	@Override
	public void debug(final Marker marker, final String code) {
		// The marker is forwarded, but this guard is the unmarked isDebugEnabled(), so
		// marker-specific level settings do not decide whether translation runs.
		if (logger.isDebugEnabled()){
			logger.debug(marker, i18n.getMessage(code));
		}
	}

	@Override
	public void debug(final String code, final Object arg1, final Object arg2) {
		if (logger.isDebugEnabled()){
			// A null second argument is dropped before translation, while a null first argument keeps
			// its place: (code, null, x) gives the array {null, x}; (code, null, null) gives none.
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.debug(i18n.getMessage(code));
			  }else{
				 // For (code, "a", null) the list holds only "a", so the translator gets the
				 // one-element array {"a"}.
				 logger.debug(i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	@Override
	public void debug(final Marker marker, final String code, final Object arg) {
		if (logger.isDebugEnabled()){
			// Same null rule as the unmarked one-argument form, with the marker passed through
			// untouched.
			if(arg==null){
				logger.debug(marker, i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.debug(marker, i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void debug(final Marker marker, final String code, final Object ... arguments) {
		// The marker is forwarded and the array reaches the translator unchecked, exactly as in
		// the unmarked varargs form.
		if (logger.isDebugEnabled()){
			logger.debug(marker, i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void debug(final Marker marker, final String code, final Throwable t) {
		if (logger.isDebugEnabled()){
			logger.debug(marker, i18n.getMessage(code),t);
		}
	}

	@Override
	public void debug(final Marker marker, final String code, final Object arg1, final Object arg2) {
		if (logger.isDebugEnabled()){
			List<Object> arguments = new ArrayList<Object>();
			// Builds the same argument list as the unmarked two-argument form; the marker is added
			// only in the final call.
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.debug(marker, i18n.getMessage(code));
			  }else{
				 logger.debug(marker, i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	// ---------------------------------------- Error
		
	@Override
	public void error(final String code) {
		// Error, info, trace and warn below repeat the debug pattern, each guarded by its own
		// level check.
		if (logger.isErrorEnabled()){
			logger.error(i18n.getMessage(code));
		}
	}
	
	@Override
	public void error(final String code, final Object arg) {
		if (logger.isErrorEnabled()){
			// error(code, null) ends in getMessage(code), the same as error(code).
			if(arg==null){
				logger.error(i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.error(i18n.getMessage(code,arguments));
			}
		}
	}
	
	@Override
	public void error(final String code, final Object ... arguments) {
		if (logger.isErrorEnabled()){
			logger.error(i18n.getMessage(code, arguments));
		}
	}
	
	
	@Override
	public void error(final String code, final Throwable t) {
		if (logger.isErrorEnabled()){
			// The Throwable is logged with the translated text and is never offered to the
			// translator as an argument.
			logger.error(i18n.getMessage(code),t);
		}
	}

	@Override
	public void error(final Marker marker, final String code) {
		if (logger.isErrorEnabled()){
			logger.error(marker, i18n.getMessage(code));
		}
	}

	@Override
	public void error(final String code, final Object arg1, final Object arg2) {
		if (logger.isErrorEnabled()){
			// Nulls are handled as in debug: (code, null, x) translates with {null, x}.
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				// The list stays empty only when both arguments were null, and then the key is
				// translated alone.
				logger.error(i18n.getMessage(code));
			  }else{
				 logger.error(i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	@Override
	public void error(final Marker marker, final String code, final Object arg) {
		if (logger.isErrorEnabled()){
			if(arg==null){
				logger.error(marker, i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.error(marker, i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void error(final Marker marker, final String code, final Object ... arguments) {
		if (logger.isErrorEnabled()){
			logger.error(marker, i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void error(final Marker marker, final String code, final Throwable t) {
		if (logger.isErrorEnabled()){
			logger.error(marker, i18n.getMessage(code),t);
		}
	}

	@Override
	public void error(final Marker marker, final String code, final Object arg1, final Object arg2) {
		if (logger.isErrorEnabled()){
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				// Reached only when both arguments are null.
				logger.error(marker, i18n.getMessage(code));
			  }else{
				 logger.error(marker, i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}
	
	@Override
	public String getName() {
		// Returns the wrapped logger's name unchanged; for loggers built by LoggablePostProcessor
		// that is the name LoggerFactory.getLogger gives the bean class.
		return logger.getName();
	}

	// ---------------------------------------- Info
	
	@Override
	public void info(final String code) {
		if (logger.isInfoEnabled()){
			logger.info(i18n.getMessage(code));
		}
	}
	
	@Override
	public void info(final String code, final Object arg) {
		if (logger.isInfoEnabled()){
			if(arg==null){
				logger.info(i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				// For info(code, 42) the translator receives the array {42}.
				logger.info(i18n.getMessage(code,arguments));
			}
		}
	}
	
	@Override
	public void info(final String code, final Object ... arguments) {
		if (logger.isInfoEnabled()){
			logger.info(i18n.getMessage(code, arguments));
		}
	}
	
	
	@Override
	public void info(final String code, final Throwable t) {
		if (logger.isInfoEnabled()){
			logger.info(i18n.getMessage(code),t);
		}
	}

	@Override
	public void info(final Marker marker, final String code) {
		if (logger.isInfoEnabled()){
			logger.info(marker, i18n.getMessage(code));
		}
	}

	@Override
	public void info(final String code, final Object arg1, final Object arg2) {
		if (logger.isInfoEnabled()){
			// (code, null, null) leaves the list empty and calls getMessage(code); (code, "a",
			// "b") fills it and calls getMessage(code, {"a", "b"}).
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.info(i18n.getMessage(code));
			  }else{
				 logger.info(i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	@Override
	public void info(final Marker marker, final String code, final Object arg) {
		if (logger.isInfoEnabled()){
			if(arg==null){
				logger.info(marker, i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.info(marker, i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void info(final Marker marker, final String code, final Object ... arguments) {
		if (logger.isInfoEnabled()){
			// A call such as info(marker, code, "a", "b") resolves to the two-argument overload
			// below and not to this one; this varargs form is chosen for three or more arguments
			// or an explicit array.
			logger.info(marker, i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void info(final Marker marker, final String code, final Throwable t) {
		if (logger.isInfoEnabled()){
			logger.info(marker, i18n.getMessage(code),t);
		}
	}

	@Override
	public void info(final Marker marker, final String code, final Object arg1, final Object arg2) {
		if (logger.isInfoEnabled()){
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.info(marker, i18n.getMessage(code));
			  }else{
				 logger.info(marker, i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}
	
	//-------------------------------------------------------------------
	
	@Override
	public boolean isDebugEnabled() {
		// Level checks pass straight through, so callers can use them to skip building arguments,
		// just as the log methods use them to skip translation.
		return logger.isDebugEnabled();
	}

	/**
	 * The marker-taking log methods gate on the unmarked checks, not on this overload.
	 */
	@Override
	public boolean isDebugEnabled(final Marker marker) {
		return logger.isDebugEnabled(marker);
	}

	@Override
	public boolean isErrorEnabled() {
		return logger.isErrorEnabled();
	}

	@Override
	public boolean isErrorEnabled(final Marker marker) {
		return logger.isErrorEnabled(marker);
	}

	@Override
	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	@Override
	public boolean isInfoEnabled(final Marker marker) {
		return logger.isInfoEnabled(marker);
	}

	@Override
	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	@Override
	public boolean isTraceEnabled(final Marker marker) {
		return logger.isTraceEnabled(marker);
	}

	@Override
	public boolean isWarnEnabled() {
		return logger.isWarnEnabled();
	}

	@Override
	public boolean isWarnEnabled(final Marker marker) {
		return logger.isWarnEnabled(marker);
	}
	
	// ---------------------------------------------------------------------------
	
	@Override
	public void trace(final String code) {
		if (logger.isTraceEnabled()){
			logger.trace(i18n.getMessage(code));
		}
		
	}

	@Override
	public void trace(final String code, final Object arg) {
		if (logger.isTraceEnabled()){
			if(arg==null){
				// With a null arg, trace(code, arg) and trace(code) produce the same entry.
				logger.trace(i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.trace(i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void trace(final String code, final Object ... arguments) {
		if (logger.isTraceEnabled()){
			// trace(code, "a", "b", "c") lands here, and the translator gets {"a", "b", "c"}.
			logger.trace(i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void trace(final String code, final Throwable t) {
		if (logger.isTraceEnabled()){
			logger.trace(i18n.getMessage(code),t);
		}
	}

	@Override
	public void trace(final Marker marker, final String code) {
		if (logger.isTraceEnabled()){
			logger.trace(marker, i18n.getMessage(code));
		}		
	}

	@Override
	public void trace(final String code, final Object arg1, final Object arg2) {
		if (logger.isTraceEnabled()){
			// Nulls are handled as in debug: (code, null, x) translates with {null, x}.
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.trace(i18n.getMessage(code));
			  }else{
				 logger.trace(i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	@Override
	public void trace(final Marker marker, final String code, final Object arg) {
		if (logger.isTraceEnabled()){
			if(arg==null){
				logger.trace(marker, i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.trace(marker, i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void trace(final Marker marker, final String code, final Object ... arguments) {
		if (logger.isTraceEnabled()){
			logger.trace(marker, i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void trace(final Marker marker, final String code, final Throwable t) {
		if (logger.isTraceEnabled()){
			// As in the other Throwable forms, the key is translated without arguments and the
			// Throwable is passed to the wrapped logger together with the marker.
			logger.trace(marker, i18n.getMessage(code),t);
		}
	}

	@Override
	public void trace(final Marker marker, final String code, final Object arg1, final Object arg2) {
		if (logger.isTraceEnabled()){
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				// When both arguments are null, the key is translated alone and logged under the
				// marker.
				logger.trace(marker, i18n.getMessage(code));
			  }else{
				 logger.trace(marker, i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	// ---------------------------------------------------------------------------
	
	@Override
	public void warn(final String code) {
		if (logger.isWarnEnabled()){
			// Warn repeats the debug structure; only the level check and the target method differ.
			logger.warn(i18n.getMessage(code));
		}			
	}

	@Override
	public void warn(final String code, final Object arg) {
		if (logger.isWarnEnabled()){
			if(arg==null){
				logger.warn(i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				logger.warn(i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void warn(final String code, final Object ... arguments) {
		if (logger.isWarnEnabled()){
			// The array may be null or empty; it is passed on as received, and its handling is up
			// to I18nComponent.
			logger.warn(i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void warn(final String code, final Throwable t) {
		if (logger.isWarnEnabled()){
			logger.warn(i18n.getMessage(code),t);
		}
	}

	@Override
	public void warn(final Marker marker, final String code) {
		if (logger.isWarnEnabled()){
			logger.warn(marker, i18n.getMessage(code));
		}		
	}

	@Override
	public void warn(final String code, final Object arg1, final Object arg2) {
		if (logger.isWarnEnabled()){
			// Nulls are handled as in debug: (code, null, x) translates with {null, x}.
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.warn(i18n.getMessage(code));
			  }else{
				 logger.warn(i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}

	@Override
	public void warn(final Marker marker, final String code, final Object arg) {
		if (logger.isWarnEnabled()){
			if(arg==null){
				logger.warn(marker, i18n.getMessage(code));
			}else{
				Object []arguments = {arg};
				// A non-null argument becomes a one-element array such as {"x"}, and the marker is
				// kept for the wrapped logger.
				logger.warn(marker, i18n.getMessage(code,arguments));
			}
		}
	}

	@Override
	public void warn(final Marker marker, final String code, final Object ... arguments) {
		if (logger.isWarnEnabled()){
			logger.warn(marker, i18n.getMessage(code, arguments));
		}
	}

	@Override
	public void warn(final Marker marker, final String code, final Throwable t) {
		if (logger.isWarnEnabled()){
			logger.warn(marker, i18n.getMessage(code),t);
		}
	}

	/**
	 * This is the last of the five marker two-argument forms; like the others it translates first
	 * and then passes the marker and the text to the wrapped logger's warn.
	 */
	@Override
	public void warn(final Marker marker, final String code, final Object arg1, final Object arg2) {
		if (logger.isWarnEnabled()){
			List<Object> arguments = new ArrayList<Object>();
			if(arg1!=null || arg2!=null){
				arguments.add(arg1);
			}if(arg2!=null){
				arguments.add(arg2);
			 }if(arguments.size()==0){
				logger.warn(marker, i18n.getMessage(code));
			  }else{
				 logger.warn(marker, i18n.getMessage(code,arguments.toArray()));
			  }
		}
	}
	
}

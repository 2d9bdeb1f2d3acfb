package com.caltelix.iberia.ra.log;

import com.caltelix.iberia.ra.core.i18n.I18nComponent;
import com.caltelix.iberia.ra.core.internal.CoreInternalMessages;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.util.ReflectionUtils;

/**
 * 
 * Logging auxiliar component for any application.<br>
 * 
 * This component injects a {@code Logger} into the logger attributes of @Loggable 
 * classes, or into the @Loggable attributes of other classes. <br>
 * The injected logger translates the message codes when i18n is enabled.
 *
 */
public class LoggablePostProcessor implements BeanPostProcessor {

	private static final Logger LOG = LoggerFactory.getLogger(LoggablePostProcessor.class);
	
	@Autowired
	private I18nComponent i18n;
	
	/**
	 * This is the method that is used to inject an instance of the {@code Logger} attribute.<br>
	 * If the field is not a valid logger, an error is logged and nothing is injected.<br> 
	 * The logger is obtained with {@code LoggerFactory.getLogger(clazz)} for the target bean class.<br>
	 * 
	 * @param bean
	 * @param loggerField
	 * @throws IllegalAccessException
	 */
	private void injectLogger(Object bean, Class<?> clazz, Field loggerField, boolean i18nFlag, String beanName) throws IllegalAccessException{
		 
		// The field type must be able to hold any Logger; any other type is only logged, never set.
		if (loggerField.getType().isAssignableFrom(Logger.class)){
			
			LOG.debug(CoreInternalMessages.getMessage(LogConstants.LOG_LOGGING_COMP_INJECTING_LOGGER_ATTR, new Object[]{beanName, i18nFlag}));
			
			// Field visible to access and modify
			ReflectionUtils.makeAccessible(loggerField);
			// The logger is named after clazz, the unproxied target class.
			if (i18nFlag){		
					
				// 'Decorator' of Logger to make I18n the log messages
				ReflectionUtils.setField(loggerField, bean, new LoggerI18n(LoggerFactory.getLogger(clazz),i18n));
			}else {			
				// The same Logger instance to add directly all messages
				ReflectionUtils.setField(loggerField, bean, LoggerFactory.getLogger(clazz));
			}
		}else {
			LOG.error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_LOGGER_ATTR_CLASS, new Object[]{loggerField.getName()}));
		}
	}
	
	@Override
	public Object postProcessBeforeInitialization(Object bean, String beanName){
		// Nothing is injected here, so a logger field is still null inside the bean's own init
		// callbacks.
		return bean;
	}

	/**
	 * Process annotations in a target class. <br>
	 * <br>
	 * 
	 * @param targetClass	Bean to proccess
	 * @param beanName		Name of the bean
	 * 
	 * @throws IllegalAccessException
	 */
	private void processLoggerAnnotations(final Class<?> targetClass, final Object targetBean, String beanName) throws IllegalAccessException {
		
		// Class annotation: the logger attribute is given by name
		if (targetClass.isAnnotationPresent(Loggable.class)) {
			
			// Get configuration and annotation
			Loggable classAnnot = targetClass.getAnnotation(Loggable.class);
			// The default name logger matches the field of LoggableComponent, which subclasses
			// reach through @Inherited and the superclass search below.
			String attrName = classAnnot.value();
			
			// Returns the Field with that name, searching superclasses too			
			Field field = ReflectionUtils.findField(targetClass, attrName);
			
			// Logger attribute not found
			if(field == null){
				LOG.error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_LOGGER_ATTR_NOT_FOUND, new Object[]{attrName, beanName}));
				
			}else {
				injectLogger(targetBean, targetClass, field, classAnnot.i18n(), beanName);
			}
		
		// Attribute markers, search every field (doesn't search for superclass fields)
		}else {	
			
			// Reached only without a class-level @Loggable; field annotations are never read when
			// one is present.
			LOG.debug(CoreInternalMessages.getMessage(LogConstants.LOG_LOGGING_COMP_INJECTING_LOGGER_ATTRS, new Object[]{beanName}));		
			// Only fields declared by this class; annotated fields of superclasses are not
			// injected.
			Field[] fields = targetClass.getDeclaredFields();
			if (fields == null){
				return;
			}	// End execution
			else {			
				// Replace attributes
			  	for (Field field: fields){
			  		if (field.isAnnotationPresent(Loggable.class)) {
			  			Loggable fieldAnnot = field.getAnnotation(Loggable.class);
			  			injectLogger(targetBean, targetClass, field, fieldAnnot.i18n(), beanName);
			  		}
			  	}
			}	
		} 
	}
		
	/**
	 * Post process a bean instance after its initialization, injecting the
	 * loggers into it (or into its target if the bean is an AOP proxy).<br>
	 * 
	 * @param bean	Bean instance
	 */
	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName){
		
		LOG.debug(CoreInternalMessages.getMessage(LogConstants.LOG_LOGGING_COMP_INJECTING_LOGGER_BEAN, new Object[]{beanName}));
		
		try{
			// The real class may be proxied by Aspects or Interceptors
			Object targetBean = null;
			Class<?> targetClass = null;

			// Bean controlled by an Spring AOP dynamic proxy
			if (AopUtils.isJdkDynamicProxy(bean) || AopUtils.isCglibProxy(bean)){
				// For a proxy the logger is set on the target object; the proxy itself is returned
				// unchanged.
				targetClass = ((Advised)bean).getTargetClass();
				targetBean = ((Advised)bean).getTargetSource().getTarget();
			
			// Normal 
			}else {
				targetClass = bean.getClass();
				targetBean = bean;
			}
			
			// Process annotations
			if (targetClass == null){
				// An unknown target class leaves the bean as it is.
				return bean;	// Cannot process
			}else {
				processLoggerAnnotations(targetClass, targetBean, beanName);
			}
		}catch (IllegalArgumentException iae){
			// Every failure is only logged, so a failed injection never stops the bean from being
			// returned.
			LOG.error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_INJECTING_LOGGER_ATTR, new Object[]{beanName}), iae);
		}catch (IllegalAccessException iae){
				LOG.error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_INJECTING_LOGGER_ATTR, new Object[]{beanName}), iae);
		 }catch (SecurityException se){
					LOG.error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_INJECTING_LOGGER_ATTR, new Object[]{beanName}), se);
		  }catch (Exception e){
						LOG.error(CoreInternalMessages.getMessage(LogConstants.ERR_LOGGING_COMP_INJECTING_LOGGER_ATTR, new Object[]{beanName}), e);
		  }
		return bean;
	}
	
}

package com.caltelix.iberia.ra.core.arch;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands Spring beans to objects that Spring does not create (JSF converters, lazy data models...).
 */
@Component
public class OutContextDefaultInstantiator implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * @return the bean, or null when the context has no bean of that name
	 */
	public static <T> T getBean(String name, Class<T> type) {
		try {
			return context.getBean(name, type);
		} catch (NoSuchBeanDefinitionException e) {
			return null;
		}
	}

	/**
	 * @return the bean, or null when there is no context yet or the lookup fails
	 */
	public static <T> T getBeanSafe(String name, Class<T> type) {
		try {
			return context == null ? null : getBean(name, type);
		} catch (BeansException e) {
			return null;
		}
	}
}

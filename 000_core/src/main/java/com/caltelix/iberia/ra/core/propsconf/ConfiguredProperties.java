package com.caltelix.iberia.ra.core.propsconf;

import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.PropertySourcesPropertyResolver;

/**
 * The application's properties: resolves the {@code ${...}} placeholders of the context and
 * answers them to objects outside it (declared as the bean {@code configuredProperties}).
 */
public class ConfiguredProperties extends PropertySourcesPlaceholderConfigurer {

	/**
	 * @return the property's value, or null when it is not set
	 */
	public String getProperty(String name) {
		return new PropertySourcesPropertyResolver(getAppliedPropertySources()).getProperty(name);
	}
}

/*
 * Builds the Spring context of the logging tests from a component scan of the framework packages,
 * a placeholder configurer, a message source and a configurator fed with every logback*.xml on the
 * classpath. start sets the runtime environment property before refresh, so the configurator sees
 * it. logback and logged reach the JVM-wide logback context and its LIST appender.
 */
package com.caltelix.iberia.ra.log;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.read.ListAppender;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.caltelix.iberia.ra.core.propsconf.ConfiguredProperties;

import java.util.Collections;

import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/** The Spring context of the logging tests, wired as an application wires the logging part. */
@Configuration
@ComponentScan("com.caltelix.iberia.ra")
public class LogTestContext {

	/**
	 * Static so Spring can create the placeholder configurer before this configuration class is
	 * instantiated, letting it resolve placeholders of the other beans.
	 */
	@Bean
	public static ConfiguredProperties configuredProperties() {
		return new ConfiguredProperties();
	}

	@Bean
	public MessageSource messageSource() {
		ResourceBundleMessageSource source = new ResourceBundleMessageSource();
		// I18nComponent autowires this source, so message codes logged in the tests are looked up
		// in the classpath bundle named messages.
		source.setBasename("messages");
		return source;
	}

	@Bean
	public static LoggablePostProcessor loggablePostProcessor() {
		return new LoggablePostProcessor();
	}

	/**
	 * initContext runs only after the bean method has returned, so the locations set below are
	 * already in place.
	 */
	@Bean(initMethod = "initContext")
	public LogConfiguratorComponent logConfiguratorComponent() throws Exception {
		LogConfiguratorComponent configurator = new LogConfiguratorComponent();
		configurator.setLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:logback*.xml"));
		return configurator;
	}

	static AnnotationConfigApplicationContext start(String environment) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// addFirst puts the test's runtime environment ahead of every other property source, so
		// the value given here always wins.
		context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test",
				Collections.<String, Object>singletonMap("global.system.runtimeEnvironment", environment)));
		context.register(LogTestContext.class);
		// The context is created empty, so the configuration has to be registered before refresh
		// builds the beans.
		context.refresh();
		return context;
	}

	static LoggerContext logback() {
		// The cast holds only while SLF4J is bound to logback classic.
		return (LoggerContext) LoggerFactory.getILoggerFactory();
	}

	@SuppressWarnings("unchecked")
	static ListAppender<ILoggingEvent> logged() {
		// Returns null unless the loaded logback configuration attaches an appender named LIST to
		// the root logger.
		return (ListAppender<ILoggingEvent>) logback().getLogger("ROOT").getAppender("LIST");
	}
}

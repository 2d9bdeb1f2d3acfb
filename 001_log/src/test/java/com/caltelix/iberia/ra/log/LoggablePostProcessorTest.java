/*
 * Checks that the post-processor gives loggers to beans marked with Loggable, whether the mark is
 * on a class or on fields. Translating loggers are of type LoggerI18n and plain ones are logback
 * loggers. Fields that are not loggers, and class marks that name a field the class lacks, are
 * left null without failing the context. All tests share one context.
 */
package com.caltelix.iberia.ra.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

class LoggablePostProcessorTest {

	/**
	 * Declares no field of its own, so its logger can only come from what LoggableComponent
	 * provides.
	 */
	@Component
	static class ServiceBean extends LoggableComponent {
	}

	@Component
	static class FieldsBean {
		@Loggable
		Logger translated;
		@Loggable(i18n = false)
		Logger plain;
		/**
		 * A Loggable field of a type other than Logger must be skipped, not given a logger.
		 */
		@Loggable
		String notALogger;
	}

	/**
	 * The mark names a field, "missing", that the class does not have, so its real logger field
	 * stays null and the bean is still created.
	 */
	@Component
	@Loggable("missing")
	static class MissingFieldBean {
		Logger logger;
	}

	/**
	 * Opened once before all tests and closed after them, so the beans are shared between tests.
	 */
	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void start() {
		context = LogTestContext.start("dev");
	}

	@AfterAll
	static void stop() {
		context.close();
	}

	@Test
	void loggableClassGetsATranslatingLoggerNamedAfterIt() {
		Logger logger = context.getBean(ServiceBean.class).getLogger();
		assertTrue(logger instanceof LoggerI18n);
		assertEquals(ServiceBean.class.getName(), logger.getName());
	}

	@Test
	void loggableFieldsGetTheirLoggers() {
		FieldsBean bean = context.getBean(FieldsBean.class);
		assertTrue(bean.translated instanceof LoggerI18n);
		assertTrue(bean.plain instanceof ch.qos.logback.classic.Logger);
		assertNull(bean.notALogger);
	}

	@Test
	void missingLoggerFieldIsLeftEmpty() {
		assertNull(context.getBean(MissingFieldBean.class).logger);
	}
}

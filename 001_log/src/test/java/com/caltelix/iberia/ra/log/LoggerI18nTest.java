/*
 * Logs through the translating logger of a loggable bean and reads back each formatted message
 * from the LIST appender.
 */
package com.caltelix.iberia.ra.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import ch.qos.logback.classic.spi.ILoggingEvent;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class LoggerI18nTest {

	/**
	 * The appender keeps every event logged so far, so only the newest one belongs to the line
	 * just logged.
	 */
	private String last(List<ILoggingEvent> events) {
		return events.get(events.size() - 1).getFormattedMessage();
	}

	@Test
	void codesAreTranslatedAndArgumentsKeepTheirPlaces() {
		try (AnnotationConfigApplicationContext context = LogTestContext.start("dev")) {
			Logger logger = context.getBean(LoggablePostProcessorTest.ServiceBean.class).getLogger();
			List<ILoggingEvent> events = LogTestContext.logged().list;

			logger.info("greeting", "Ana", "Luis");
			assertEquals("Hello Ana, Luis", last(events));
			// A null first argument keeps its place and prints as "null", so "Luis" stays the
			// second argument.
			logger.warn("greeting", null, "Luis");
			assertEquals("Hello null, Luis", last(events));
			// A code with no message is logged as the code itself.
			logger.error("unknown.code");
			assertEquals("unknown.code", last(events));
		}
	}
}

/*
 * Starts the logging test context for a runtime environment and reads which logback file applied
 * through the logback context's "loaded" property. The environment "dev" has a file of its own,
 * while "pre" falls back to the default file. A configurator with no locations only records an
 * error status.
 */
package com.caltelix.iberia.ra.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.core.status.Status;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class LogConfiguratorComponentTest {

	@Test
	void environmentFileIsChosenOverTheDefaultOne() {
		try (AnnotationConfigApplicationContext context = LogTestContext.start("dev")) {
			assertEquals("dev", LogTestContext.logback().getProperty("loaded"));
		}
	}

	@Test
	void defaultFileIsUsedWithoutAFileForTheEnvironment() {
		try (AnnotationConfigApplicationContext context = LogTestContext.start("pre")) {
			assertEquals("default", LogTestContext.logback().getProperty("loaded"));
		}
	}

	@Test
	void withoutLocationsAnErrorIsRecordedAndNothingIsReset() {
		try (AnnotationConfigApplicationContext context = LogTestContext.start("dev")) {
			// A configurator made here has no locations set, so initContext must record an error
			// status and keep the "dev" configuration the context already loaded.
			new LogConfiguratorComponent().initContext();
			assertEquals("dev", LogTestContext.logback().getProperty("loaded"));
			boolean recorded = false;
			for (Status status : LogTestContext.logback().getStatusManager().getCopyOfStatusList()) {
				recorded |= status.getLevel() == Status.ERROR
						&& status.getMessage().equals("No logging configuration locations are set");
			}
			assertTrue(recorded);
			// The logback context is shared by the whole JVM, so clearing its status list stops
			// this error from showing up in later tests.
			LogTestContext.logback().getStatusManager().clear();
		}
	}
}

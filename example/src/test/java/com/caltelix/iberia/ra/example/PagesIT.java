/*
 * Drives the running example through ExampleClient and checks page text, the log file, headers and
 * redirects. Each test first GETs a page so the client holds a view state, then posts fields named
 * by form id and component id. The form id is also sent as a field of its own, which JSF uses to
 * tell which form was submitted.
 */
package com.caltelix.iberia.ra.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** The page jobs, on the running example. */
class PagesIT {

	/**
	 * JUnit makes a new instance for each test method, so every test starts with a fresh cookie
	 * jar and session.
	 */
	private final ExampleClient client = new ExampleClient();

	@Test
	void choosingALanguageIsLoggedTranslatedInTheEnvironmentFormat() throws Exception {
		client.get("/index.xhtml");
		client.post("/index.xhtml", "language", "language", "language:choice", "en_US", "language:choose", "x");
		// The relative path resolves against the working directory, so the test must run from the
		// example module.
		String log = new String(Files.readAllBytes(Paths.get("target/example.log")), StandardCharsets.UTF_8);
		// Expects the dev tag, a time, the level padded to five characters and the shortened
		// logger name, with both the new and old language; (?s) lets .* cross log lines.
		assertTrue(log.matches("(?s).*\\[dev\\] [0-9:.]+ INFO  c\\.c\\.iberia\\.ra\\.example\\.HomeBean - Language chosen: en_US \\(was es_ES\\).*"), log);
	}

	@Test
	void localesAndTheChosenLanguage() throws Exception {
		client.get("/index.xhtml");
		assertEquals("es_ES", client.text("currentLocale"));
		assertEquals("es_ES", client.text("defaultLocale"));
		assertEquals("[es_ES, en_US]", client.text("supportedLocales"));
		client.post("/index.xhtml", "language", "language", "language:choice", "en_US", "language:choose", "x");
		assertEquals("en_US", client.text("currentLocale"));
		// A fresh GET still shows en_US, so the choice lasts across requests of this session and
		// is not only in the post's response.
		client.get("/index.xhtml");
		assertEquals("en_US", client.text("currentLocale"));
		assertTrue(client.response.body().contains("<option value=\"en_US\" selected=\"selected\">"));
	}

	@Test
	void webContext() throws Exception {
		client.get("/index.xhtml");
		assertEquals("Welcome to the example", client.find("<h1>([^<]*)</h1>"));
		assertEquals("/index.xhtml", client.text("requestUri"));
		// The session id on the page must match the cookie the server set; get() on the Optional
		// fails the test if no Set-Cookie header came.
		assertTrue(client.response.headers().firstValue("Set-Cookie").get().startsWith("JSESSIONID=" + client.text("sessionId")));
	}

	@Test
	void datesAreReadInTheConfiguredPatternAndTimeZone() throws Exception {
		client.get("/dates.xhtml");
		client.post("/dates.xhtml", "dates", "dates", "dates:date", "24/12/2026", "dates:dateTime", "01/07/2026 18:30", "dates:send", "x");
		assertEquals("24/12/2026", client.text("dateRead"));
		// Midnight of 24/12/2026 read in a zone one hour ahead of UTC is 23:00 the day before;
		// 18:30 on 1 July gives 16:30 UTC, two hours ahead, so the zone keeps summer time.
		assertEquals("2026-12-23T23:00:00Z", client.text("dateInstant"));
		assertEquals("01/07/2026 18:30", client.text("dateTimeRead"));
		assertEquals("2026-07-01T16:30:00Z", client.text("dateTimeInstant"));
		// An ISO date does not match the day/month/year pattern, so conversion fails and the
		// message quotes the rejected text.
		client.post("/dates.xhtml", "dates", "dates", "dates:date", "2026-12-24", "dates:dateTime", "", "dates:send", "x");
		assertTrue(client.text("dates:dateMessage").contains("'2026-12-24' could not be understood as a date"));
	}

	@Test
	void anActionsExceptionEndsOnTheErrorView() throws Exception {
		client.get("/index.xhtml");
		client.post("/index.xhtml", "actions", "actions", "actions:fail", "x");
		assertEquals("Something went wrong", client.text("criticalError"));
		assertTrue(client.response.body().contains("The action failed on purpose java.lang.IllegalStateException"));
	}

	@Test
	void anExceptionWhileRenderingEndsOnTheErrorView() throws Exception {
		client.get("/broken.xhtml");
		assertEquals("Something went wrong", client.text("criticalError"));
		assertTrue(client.response.body().contains("The page failed on purpose while rendering java.lang.IllegalStateException"));
	}

	@Test
	void redirectAndForward() throws Exception {
		client.get("/index.xhtml");
		client.post("/index.xhtml", "actions", "actions", "actions:redirect", "x");
		// HttpClient does not follow redirects unless told to, so the 302 and its Location header
		// reach the test.
		assertEquals(302, client.response.statusCode());
		assertEquals(ExampleClient.BASE + "/target.xhtml", client.response.headers().firstValue("Location").get());
		client.get("/index.xhtml");
		client.post("/index.xhtml", "actions", "actions", "actions:dispatch", "x");
		// A dispatch forwards on the server, so this same response already renders the target
		// page.
		assertEquals("Target page", client.text("target"));
	}

	@Test
	void signedInUser() throws Exception {
		client.get("/index.xhtml");
		assertEquals("user", client.text("username"));
		assertTrue(client.text("principal").contains("Username=user"));
		// The request comes from the local machine, so the recorded remote address is the loopback
		// one.
		assertTrue(client.text("details").startsWith("WebAuthenticationDetails [RemoteIpAddress=127.0.0.1"));
	}
}

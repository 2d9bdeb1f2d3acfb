package com.caltelix.iberia.ra.example;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A signed-in browser session on the running example: GETs pages and posts their forms. */
class ExampleClient {

	static final String BASE = "http://localhost:8080";

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	HttpResponse<String> response;

	private String viewState;

	String get(String path) throws Exception {
		return send(request(path).GET());
	}

	/** Posts the form with the view state of the last page; fields go as name, value pairs. */
	String post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder("javax.faces.ViewState=").append(encode(viewState));
		for (int i = 0; i < fields.length; i += 2) {
			body.append('&').append(encode(fields[i])).append('=').append(encode(fields[i + 1]));
		}
		return send(request(path).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	/** A PrimeFaces ajax request from the component source of the form "form". */
	String ajax(String path, String source, String execute, String render, String... fields) throws Exception {
		String[] all = new String[fields.length + 10];
		System.arraycopy(new String[] { "javax.faces.partial.ajax", "true", "form", "form", "javax.faces.source", source,
				"javax.faces.partial.execute", execute, "javax.faces.partial.render", render }, 0, all, 0, 10);
		System.arraycopy(fields, 0, all, 10, fields.length);
		return post(path, all);
	}

	/** The text of the element with that id in the last page. */
	String text(String id) {
		return find("id=\"" + Pattern.quote(id) + "\"[^>]*>([^<]*)<").trim();
	}

	String find(String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(response.body());
		return matcher.find() ? matcher.group(1) : null;
	}

	private HttpRequest.Builder request(String path) {
		String credentials = Base64.getEncoder().encodeToString("user:password".getBytes(StandardCharsets.UTF_8));
		return HttpRequest.newBuilder(URI.create(BASE + path)).header("Authorization", "Basic " + credentials);
	}

	private String send(HttpRequest.Builder request) throws Exception {
		response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
		String state = find("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"");
		viewState = state == null ? viewState : state;
		return response.body();
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}

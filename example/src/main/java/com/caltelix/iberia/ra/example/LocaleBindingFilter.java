/*
 * Servlet filter that copies the locale stored in the session onto the request thread before the
 * chain runs and always removes it afterwards. Without a session, or without a stored locale, the
 * key is unbound, so I18nComponent falls back to the JVM default.
 */
package com.caltelix.iberia.ra.example;

import com.caltelix.iberia.ra.core.arch.ThreadLocalContextHolder;
import com.caltelix.iberia.ra.core.i18n.I18nComponent;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Binds the locale chosen in the session to each request's thread, and unbinds it afterwards.
 */
public class LocaleBindingFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// false avoids creating a session just to read the locale.
		HttpSession session = ((HttpServletRequest) request).getSession(false);
		// A null from either source unbinds the key, which clears any locale left on a reused
		// thread.
		ThreadLocalContextHolder.put(I18nComponent.CURRENT_LOCALE_KEY,
				session == null ? null : session.getAttribute(I18nComponent.CURRENT_LOCALE_KEY));
		try {
			chain.doFilter(request, response);
		} finally {
			// Runs even when the chain throws, so a pooled thread never carries this request's
			// locale into the next one.
			ThreadLocalContextHolder.put(I18nComponent.CURRENT_LOCALE_KEY, null);
		}
	}

	@Override
	public void destroy() {
	}
}

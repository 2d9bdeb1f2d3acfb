package com.caltelix.iberia.ra.core.arch;

import java.util.HashMap;
import java.util.Map;

/**
 * Values bound by key to the current thread (e.g. the current locale of a request).
 */
public final class ThreadLocalContextHolder {

	private static final ThreadLocal<Map<String, Object>> CONTEXT = new ThreadLocal<Map<String, Object>>() {
		@Override
		protected Map<String, Object> initialValue() {
			return new HashMap<String, Object>();
		}
	};

	private ThreadLocalContextHolder() {
		// Only static methods.
	}

	/**
	 * @return the value bound under the key, or null when none is bound
	 */
	public static <T> T get(String key, Class<T> type) {
		return type.cast(CONTEXT.get().get(key));
	}

	/**
	 * Binds the value to the current thread; a null value unbinds the key.
	 */
	public static void put(String key, Object value) {
		if (value == null) {
			CONTEXT.get().remove(key);
		} else {
			CONTEXT.get().put(key, value);
		}
	}
}

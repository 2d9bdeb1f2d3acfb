package com.caltelix.iberia.ra.core.errormng;

import java.io.Serializable;

/**
 * An error as shown to the user: its message and an additional value (e.g. the outcome to
 * navigate to).
 */
public class RaError implements Serializable {

	private static final long serialVersionUID = -2404128637126958207L;

	private final String message;

	private final String additional;

	public RaError(String message, String additional) {
		this.message = message;
		this.additional = additional;
	}

	public String getMessage() {
		return message;
	}

	public String getAdditional() {
		return additional;
	}
}

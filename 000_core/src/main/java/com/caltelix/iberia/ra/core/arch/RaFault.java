package com.caltelix.iberia.ra.core.arch;

/**
 * Unchecked fault of the framework.<br>
 * Its message is usually a key of the framework's internal messages (e.g.
 * {@code error.view.treetable.xml.parser}), to be translated where the fault is shown.
 */
public class RaFault extends RuntimeException {

	private static final long serialVersionUID = 3904532381286466321L;

	public RaFault(String message, Throwable cause) {
		super(message, cause);
	}
}

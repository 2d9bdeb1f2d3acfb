package com.caltelix.iberia.ra.core.errormng;

import com.caltelix.iberia.ra.core.arch.RaFault;
import com.caltelix.iberia.ra.core.internal.CoreInternalMessages;

/**
 * Resolves a throwable into the error shown to the user.
 */
public class ErrorResolver {

	/**
	 * @return a RaFault's key as its text (with its cause's message as argument), any other
	 *         message as it is; no additional value
	 */
	public RaError resolveError(Throwable t) {
		String message = t.getMessage();
		if (t instanceof RaFault) {
			message = CoreInternalMessages.getMessage(message, t.getCause() == null ? null : t.getCause().getMessage());
		}
		return new RaError(message, null);
	}
}

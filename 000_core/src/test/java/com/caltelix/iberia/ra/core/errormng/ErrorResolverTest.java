/*
 * Checks how ErrorResolver turns throwables into the message shown to the user, with no additional
 * value for any of them.
 */
package com.caltelix.iberia.ra.core.errormng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.caltelix.iberia.ra.core.arch.RaFault;

import org.junit.jupiter.api.Test;

class ErrorResolverTest {

	@Test
	void faultKeysBecomeTextsAndOtherMessagesStay() {
		ErrorResolver resolver = new ErrorResolver();
		RaError fault = resolver.resolveError(new RaFault("error.view.treetable.xml.parser", new Exception("line 3")));
		assertEquals("Error parsing the tree XML: line 3", fault.getMessage());
		assertNull(fault.getAdditional());
		// An unknown key with a null cause comes back exactly as given, braces included, because
		// the missing-key path returns the key without formatting it.
		assertEquals("not.a.key {0}", resolver.resolveError(new RaFault("not.a.key {0}", null)).getMessage());
		assertEquals("Disk full", resolver.resolveError(new IllegalStateException("Disk full")).getMessage());
	}
}

/*
 * Checks that the converter renders a null locale as an empty string.
 */
package com.caltelix.iberia.ra.view.jsf.conversion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LocaleConverterTest {

	@Test
	void noLocaleIsShownAsAnEmptyString() {
		assertEquals("", new LocaleConverter().getAsString(null, null, null));
	}
}

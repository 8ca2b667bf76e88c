/*
 * Tests the table-split value converters and the cert code mask as the mask's code stands.
 */
package com.ai.common.tab;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.common.bo.CertCodeBOMaskImpl;

import java.util.GregorianCalendar;

import org.junit.Test;

public class FunctionsTest {
	@Test
	public void dateFunctionsFormatADateAndRefuseAnythingElse() throws Exception {
		// Month 11 is December, because GregorianCalendar counts months from 0.
		GregorianCalendar day = new GregorianCalendar(2026, 11, 16);
		assertEquals("2026", new YYYYFunctionImpl().convert(day.getTime()));
		assertEquals("20261216", new YYYYMMDDFunctionImpl().convert(day.getTime()));
		// Only a Date is accepted; a string or null is refused with BAS0000011.
		assertThrows("BAS0000011", () -> new YYYYFunctionImpl().convert("2026"));
		assertThrows("BAS0000011", () -> new YYYYMMDDFunctionImpl().convert(null));
		// An Integer is converted to its decimal text.
		assertEquals("571", new StringFunctionImpl().convert(571));
	}

	@Test
	public void certCodeMaskAsItsCodeStands() {
		// a user must have a blank code and a non-blank one at once: no value is masked
		CertCodeBOMaskImpl mask = new CertCodeBOMaskImpl();
		assertNull(mask.maskBOAttr(() -> "admin", name -> "1", "110101199001011234"));
		assertNull(mask.maskBOAttr(() -> "", name -> "1", "110101199001011234"));
		// A null user supplier does not throw either; it also gives null.
		assertNull(mask.maskBOAttr(null, name -> "1", "110101199001011234"));
	}
}

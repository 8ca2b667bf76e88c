/*
 * Tests the encryption facade and its providers: hashing through the configured provider, random
 * six-digit passwords, the sh reversible 48-character form of six-character passwords, and
 * district lookups that answer null.
 */
package com.ai.common.util;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.common.secframe.DistrictImpl;
import com.ai.common.util.interfaces.IEncrypt;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class EncryptUtilTest {
	private final IEncrypt sh = new com.ai.common.provider.sh.encrypt.EncryptImpl();

	@Test
	public void encryptsThroughTheConfiguredProvider() throws Exception {
		// The expected value is the MD5 of a fixed prefix joined to the password, written as 32
		// lowercase hex digits with leading zeros and cut to the first 30.
		byte[] md5 = MessageDigest.getInstance("MD5").digest("SALT_PLACEHOLDER654321".getBytes());
		assertEquals(String.format("%032x", new BigInteger(1, md5)).substring(0, 30), EncryptUtil.encrypt("654321"));
		assertThrows("Not support decrypt", () -> EncryptUtil.decrypt("x"));
		// A blank password is refused.
		assertThrows("", () -> EncryptUtil.encrypt(" "));
	}

	@Test
	public void randomPasswordsAreSixDigitsAndNever123456() {
		IEncrypt[] impls = {new com.ai.common.provider.bj.encrypt.EncryptImpl(), sh};
		// 500 rounds give a wrong format or a 123456 many chances to appear from any of the
		// generators.
		for (int i = 0; i < 500; i++) {
			for (IEncrypt impl : impls) {
				String password = impl.getRandomPassword();
				assertTrue(password, password.matches("\\d{6}"));
				assertNotEquals("123456", password);
			}
			assertTrue(EncryptUtil.getRandomPassword().matches("\\d{6}"));
		}
	}

	@Test
	public void shRoundTripsSixCharacterPasswords() throws Exception {
		String encrypted = sh.encrypt("093719");
		// A six-character password always encrypts to 48 characters, and decrypt rejects any other
		// length.
		assertEquals(48, encrypted.length());
		assertEquals("093719", sh.decrypt(encrypted));
		// Spaces around the input are trimmed before encryption, so the password comes back
		// without them.
		assertEquals("a9b8c7", sh.decrypt(sh.encrypt(" a9b8c7 ")));
		assertThrows("", () -> sh.encrypt(""));
		// A five-character password is refused, and the message mentions 6.
		assertThrows("6", () -> sh.encrypt("12345"));
		assertThrows("", () -> sh.decrypt(null));
		assertThrows("48", () -> sh.decrypt(encrypted.substring(1)));
	}

	@Test
	public void districtsAnswerThroughTheConfiguredProvider() throws Exception {
		assertNull(new DistrictImpl().getDistrictByDistrictId(1));
		assertNull(new DistrictImpl().getAllDistrict());
	}
}

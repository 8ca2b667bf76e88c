/*
 * Tests the business concurrency guard and the CAU store against live memcached test servers.
 * Setup loads the database rows and writes the validation key on each server, and every test then
 * clears the guard record so earlier adds do not carry over. The command and ttl helpers send raw
 * memcached text commands, and ttl reads a key's remaining lifetime. The tests cover adding and
 * deleting guards, a refusal by the first server, the global switch, a failed validation, a
 * stopped server, the validators on their own, and CAU writes and reads.
 */
package com.ai.common.bcc;

import static com.ai.common.TestSupport.assertThrows;
import static com.ai.common.TestSupport.command;
import static com.ai.common.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.common.TestSupport;
import com.ai.common.bcc.driver.BccMemDriverImpl;
import com.ai.common.bcc.exception.BusinessConcurrentControlException;
import com.ai.common.bcc.util.BccUtil;
import com.ai.common.bcc.validate.BasicValidateImpl;
import com.ai.common.bcc.validate.NoNeedValidateImpl;
import com.ai.common.bcc.validate.NormalValidateImpl;
import com.ai.common.cau.query.CauQuery;

import java.net.Socket;
import java.util.Properties;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/**
 * The test bcc.properties guards on both test servers for 30 seconds, and lets a connection pass
 * when its server holds bcc.validate=ok (NormalValidateImpl).
 */
public class BccUtilTest {
	@ClassRule
	public static final ExternalResource MEMCACHED = TestSupport.memcached();

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
		for (int i = 0; i < TestSupport.SERVERS.length; i++) {
			// Every server must hold bcc.validate=ok for NormalValidateImpl to accept its
			// connection, as the class comment describes.
			allowValidation(i);
		}
	}

	@After
	public void clearGuard() {
		// Clears the guard record BccUtil keeps, so that getBccCache checks in later tests are not
		// affected by earlier adds.
		BccUtil.clearBccCache();
	}

	private static void allowValidation(int server) throws Exception {
		// A text-protocol set with flags 0, no expiry and 2 data bytes, which the server answers
		// with STORED.
		assertEquals("STORED", command(server, "set bcc.validate 0 0 2\r\nok"));
	}

	private static int ttl(int server, String key) throws Exception {
		// A meta get with the t flag answers "HD t<seconds>", so dropping the 4-character prefix
		// leaves the TTL; for example, "HD t28" gives 28.
		return Integer.parseInt(command(server, "mg " + key + " t").substring("HD t".length()));
	}

	@Test
	public void guardsAKeyOnEveryServerUntilItsThreadDeletesIt() throws Exception {
		BccUtil.addKeyAndValue2AllServer("ORDER_1", "v");
		for (int i = 0; i < TestSupport.SERVERS.length; i++) {
			assertEquals("v", get(i, "ORDER_1"));
			// The configured guard lasts 30 seconds, and the lower bound of 25 allows for the time
			// taken since the add.
			assertTrue(ttl(i, "ORDER_1") > 25 && ttl(i, "ORDER_1") <= 30);
		}
		try {
			// A second add on a key that is still guarded must throw rather than overwrite the
			// value.
			BccUtil.addKeyAndValue2AllServer("ORDER_1", "w");
			fail("a second add of a guarded key");
		} catch (BusinessConcurrentControlException expected) {
		}
		// A delete from another thread must leave the key in place, because only the thread that
		// added the guard releases it.
		Thread other = new Thread(() -> BccUtil.delete("ORDER_1"));
		other.start();
		other.join();
		assertEquals("v", get(1, "ORDER_1"));

		// The owning thread's delete removes the key from every server.
		BccUtil.delete("ORDER_1");
		for (int i = 0; i < TestSupport.SERVERS.length; i++) {
			assertNull(get(i, "ORDER_1"));
		}
		// The short overload sets the guard time in seconds, here 5 instead of the configured 30.
		BccUtil.addKeyAndValue2AllServer("ORDER_1", "v", (short) 5);
		assertTrue(ttl(0, "ORDER_1") <= 5);
		BccUtil.delete("ORDER_1");
	}

	@Test
	public void anAddRefusedByTheFirstServerLeavesTheOthersAlone() throws Exception {
		// Server 0 already holds the key, so the add fails there, and server 1 must stay empty
		// afterwards.
		assertEquals("STORED", command(0, "set ORDER_5 0 0 1\r\nx"));
		assertThrows("Business Conflict", () -> BccUtil.addKeyAndValue2AllServer("ORDER_5", "v"));
		assertNull(get(1, "ORDER_5"));
		command(0, "delete ORDER_5");
	}

	@Test
	public void nothingIsGuardedWhileTheSwitchIsOff() throws Exception {
		// There are three ways to turn the switch off: a 0 value, a blank value and no row at all.
		// The caches are cleared after each change so that the new setting is read.
		String[] off = {"update bs_para_detail set PARA1 = '0'", "update bs_para_detail set PARA1 = ' '", "delete from bs_para_detail"};
		for (String sql : off) {
			TestSupport.sql(sql);
			TestSupport.clearCaches();
			BccUtil.addKeyAndValue2AllServer("ORDER_2", "v");
			assertNull(get(0, "ORDER_2"));
		}
		// Puts the switch row back so that later tests find guarding turned on.
		TestSupport.sql("insert into bs_para_detail values ('X_GLOBAL_SWITCH_BCC', '1')");
		TestSupport.clearCaches();
	}

	@Test
	public void aFailedValidationLeavesTheCallerUnguarded() throws Exception {
		// Without the validation key on server 0, the connection fails validation, and the add
		// returns with no error and no guard.
		command(0, "delete bcc.validate");
		try {
			BccUtil.addKeyAndValue2AllServer("ORDER_4", "v");
			assertNull(get(0, "ORDER_4"));
			assertNull(BccUtil.getBccCache());
		} finally {
			// Writes the key again so that later tests pass validation.
			allowValidation(0);
		}
	}

	@Test
	public void aDownServerLeavesTheCallerUnguardedAndRefusesCauSets() throws Exception {
		// With server 1 stopped, the add silently skips guarding, while a CAU set that must reach
		// every server throws.
		TestSupport.stopMemcached(1);
		try {
			BccUtil.addKeyAndValue2AllServer("ORDER_3", "v");
			assertNull(BccUtil.getBccCache());
			assertThrows("", () -> CauQuery.getInstance().setKeyAndValue2AllServerWithException("K", "v"));
		} finally {
			TestSupport.startMemcached(1);
			// A restarted server starts empty, so its validation key is written again.
			allowValidation(1);
		}
	}

	@Test
	public void validatorsCheckANewConnection() throws Exception {
		Properties p = new Properties();
		p.setProperty("key", "bcc.validate");
		// The validators take the key name from the "key" property and the expected value from a
		// second property. NormalValidateImpl returns false when the stored value differs and
		// throws when the key is missing.
		p.setProperty("", "ok");
		Socket s = BccMemDriverImpl.open(TestSupport.SERVERS[0]);
		try {
			assertTrue(new BasicValidateImpl().validate(s, p));
			assertTrue(new NormalValidateImpl().validate(s, p));
			p.setProperty("", "no");
			assertFalse(new NormalValidateImpl().validate(s, p));
			p.setProperty("key", "absent");
			assertThrows("", () -> new NormalValidateImpl().validate(s, p));
			// NoNeedValidateImpl accepts the connection even when the key is absent.
			assertTrue(new NoNeedValidateImpl().validate(s, p));
		} finally {
			s.close();
		}
		// Once the socket is closed, even BasicValidateImpl throws.
		assertThrows("", () -> new BasicValidateImpl().validate(s, p));
	}

	@Test
	public void cauStoresOnEveryServerAndAnswersFromTheFirstThatHasIt() throws Exception {
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("K1", "571");
		for (int i = 0; i < TestSupport.SERVERS.length; i++) {
			assertEquals("571", get(i, "K1"));
		}
		assertEquals("571", CauQuery.getInstance().get("K1"));
		// K2 exists only on server 1, yet get still finds it, so a lookup goes on to later servers
		// after earlier ones miss.
		command(1, "set K2 0 0 3\r\n572");
		assertEquals("572", CauQuery.getInstance().get("K2"));
		// A key held by no server gives null rather than an error.
		assertNull(CauQuery.getInstance().get("K3"));
	}
}

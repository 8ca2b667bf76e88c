/*
 * Tests the id generators of the bj, sh and telenor providers. Each expected id is a fixed base
 * plus the value that next predicts, and next draws one id from the named sequence itself. So
 * every check depends on that draw coming directly before the generator call on the same sequence.
 * assertCode checks codes part by part, comparing the 14-digit time only against the clock.
 * setSequence pushes a sequence to the edge of its range so the width checks can be reached.
 */
package com.ai.common.provider;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.common.ServiceManager;
import com.ai.common.TestSupport;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.interfaces.ISNUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class SNUtilImplTest {
	private final ISNUtil bj = new com.ai.common.provider.bj.util.SNUtilImpl();
	private final ISNUtil sh = new com.ai.common.provider.sh.util.SNUtilImpl();
	private final ISNUtil telenor = new com.ai.common.provider.telenor.util.SNUtilImpl();

	@ClassRule
	public static final ExternalResource MEMCACHED = TestSupport.memcached();

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("M123", "3");
	}

	/** The value the named sequence gives next. */
	private static long next(String sequence) throws Exception {
		// Drawing uses up one value, and the generator called right afterwards is expected to take
		// the following one; for example, a draw of 41 means the generator uses 42.
		return ServiceManager.getIdGenerator().getNewId(sequence).longValue() + 1;
	}

	/** Moves the named sequence on, as a long-running host's would be. */
	private static void setSequence(String sequence, long last) throws Exception {
		// Writes into the generator's private sequences map through reflection, which the test
		// treats as holding the last value handed out.
		Field f = ServiceManager.IdGenerator.class.getDeclaredField("sequences");
		f.setAccessible(true);
		((Map) f.get(ServiceManager.getIdGenerator())).put(sequence, Long.valueOf(last));
	}

	/** Asserts that code is the region, the database time, the type letter, the sequence padded to 8 and the tail. */
	private static void assertCode(String region, String type, long seq, String tail, String code) throws Exception {
		// Cuts out the 14 time digits that follow the region and compares the rest: region, type
		// letter, sequence zero-padded to 8 digits, and tail.
		assertEquals(region + type + String.format("%08d", seq) + tail, code.substring(0, region.length()) + code.substring(region.length() + 14));
		// The time comes from the database, so it is only checked to be within one minute of the
		// test clock.
		long time = new SimpleDateFormat("yyyyMMddHHmmss").parse(code.substring(region.length(), region.length() + 14)).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - time) < 60000);
	}

	@Test
	public void bjIds() throws Exception {
		// All four customer kinds draw from the one CUSTOMER sequence and differ only in their
		// base.
		assertEquals(21000000000000L + next("CUSTOMER"), bj.generatorPersonCustId());
		assertEquals(23000000000000L + next("CUSTOMER"), bj.generatorGroupCustId());
		assertEquals(22000000000000L + next("CUSTOMER"), bj.generatorFamilyCustId());
		assertEquals(24000000000000L + next("CUSTOMER"), bj.generatorVpmnCustId());
		assertEquals(30000000000000L + next("ACCT"), bj.generatorAcctId());
		assertEquals(42000000000000L + next("USER_572"), bj.generatorUserId("572"));
		assertEquals(92000000000L + next("GROUP_BILL"), bj.generatorGroupBillId("572"));
		assertEquals(5720000000L + next("VPMN_GROUP"), bj.generatorVpmnGroupId("572"));
		// A VPMN group id generated for 010 must map back to 010 through the bj center lookup.
		assertEquals("010", new com.ai.common.provider.bj.util.CenterUtilImpl().getRegionIdByVpmnGroupId(bj.generatorVpmnGroupId("010")));
		long seq = next("ORDER_CODE");
		// The region argument is trimmed, so " 572 " produces a code that starts with 572.
		assertCode("572", "B", seq, "", bj.generatorOrderCode(" 572 "));
		assertThrows("Not support", () -> bj.generatorPersonCustId("572"));
		assertThrows("Not support", () -> bj.generatorAcctId("572"));
		assertThrows("Not support", () -> bj.generatorPaymentId("572"));
	}

	@Test
	public void customerTypeFromAnId() throws Exception {
		// All three providers must read the customer type from an id in the same way. 21... gives
		// type 1, 24... gives type 4, and 123 gives 3 through the M123 entry. Any other id fails
		// with the id in the message.
		for (ISNUtil impl : new ISNUtil[] {bj, sh, telenor}) {
			assertEquals(1, impl.getCustTypeByCustomerId(21000000000001L));
			assertEquals(4, impl.getCustTypeByCustomerId(24000000000001L));
			assertEquals(3, impl.getCustTypeByCustomerId(123));
			assertThrows("ID:25000000000001", () -> impl.getCustTypeByCustomerId(25000000000001L));
			assertThrows("ID:124", () -> impl.getCustTypeByCustomerId(124));
		}
	}

	@Test
	public void shIds() throws Exception {
		long seq = next("USER_572");
		// sh builds a user id as 4, then the sequence padded to 12 digits, then the last digit of
		// the region number; for example, sequence 7 for 572 gives 40000000000072.
		assertEquals(Long.parseLong("4" + String.format("%012d", seq) + "2"), sh.generatorUserId("572"));
		// 580, whose region number is 12, is refused with a message about region_number.
		assertThrows("region_number", () -> sh.generatorUserId("580"));
		assertEquals(30000000000L + next("ACCT"), sh.generatorAcctId());
		assertEquals(21000000000000L + next("CUSTOMER"), sh.generatorPersonCustId());
		seq = next("ORDER_CODE");
		assertCode("580", "B", seq, "", sh.generatorOrderCode("580"));
		assertThrows("Not support", () -> sh.generatorVpmnCustId("572"));
		assertEquals("010", new com.ai.common.provider.sh.util.CenterUtilImpl().getRegionIdByVpmnGroupId(sh.generatorVpmnGroupId("010")));
	}

	@Test
	public void telenorIds() throws Exception {
		// telenor takes the region as an argument and draws from a per-region sequence such as
		// CUSTOMER_572, with a base that differs by region.
		assertEquals(21020000000000L + next("CUSTOMER_572"), telenor.generatorPersonCustId("572"));
		assertEquals(23120000000000L + next("CUSTOMER_580"), telenor.generatorGroupCustId("580"));
		assertEquals(41200000000000L + next("USER_580"), telenor.generatorUserId("580"));
		assertEquals(30200000000000L + next("ACCT_572"), telenor.generatorAcctId("572"));
		assertEquals(90200000000L + next("GROUP_BILL"), telenor.generatorGroupBillId("572"));
		long seq = next("AM_PAYMENT");
		// A payment code has no region in front: the time is followed by A, the 8-digit sequence
		// and a tail of 12, which is 580's region number.
		assertCode("", "A", seq, "12", telenor.generatorPaymentId("580"));
		assertThrows("Not support", () -> telenor.generatorPersonCustId());
		assertThrows("Not support", () -> telenor.generatorAcctId());
	}

	@Test
	public void sequencesPastTheirWidthAreRefused() throws Exception {
		// With 99999998 as the last value, the next is 99999999, the largest 8-digit number, which
		// telenor accepts. bj's draw that follows it no longer fits in 8 digits and is refused.
		setSequence("ORDER_CODE", 99999998L);
		assertCode("572", "B", 99999999L, "", telenor.generatorOrderCode("572"));
		assertThrows("BAS0000017", () -> bj.generatorOrderCode("572"));
		// From 99999999, the next payment sequence would need 9 digits and is refused.
		setSequence("AM_PAYMENT", 99999999L);
		assertThrows("BAS0000018", () -> telenor.generatorPaymentId("572"));
		// The sh user id has room for 12 sequence digits, so the value after 999999999999
		// overflows it.
		setSequence("USER_572", 999999999999L);
		assertThrows("USER_572", () -> sh.generatorUserId("572"));
		// The sh account id leaves 10 digits for the sequence, so the value after 9999999999 is
		// refused.
		setSequence("ACCT", 9999999999L);
		assertThrows("sequence", () -> sh.generatorAcctId());
	}
}

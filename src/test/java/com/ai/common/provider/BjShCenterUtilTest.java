/*
 * Tests the bj and sh region lookups. setUp loads the region rows and stores CAU entries under a
 * prefix letter plus an id, which some lookups read. bj maps bill, user, VPMN group, order code
 * and order id values to a region and raises coded business errors for ids it cannot place. Both
 * providers build the same center and region lists from the shared rows, while sh reads bill ids
 * from the CAU and user ids by their last digit.
 */
package com.ai.common.provider;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.common.TestSupport;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.interfaces.ICenterUtil;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class BjShCenterUtilTest {
	private final ICenterUtil bj = new com.ai.common.provider.bj.util.CenterUtilImpl();
	private final ICenterUtil sh = new com.ai.common.provider.sh.util.CenterUtilImpl();

	@ClassRule
	public static final ExternalResource MEMCACHED = TestSupport.memcached();

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
		// Each key is a prefix letter followed by the id, and each value is the region id the
		// lookups below expect back.
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("B13800000000", "572");
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("W13800000001", "580");
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("U123", "571");
	}

	@Test
	public void bjResolvesEachKindOfId() throws Exception {
		assertEquals("571", bj.getRegionIdByBillId("91234567890"));
		// These two calls are answered from the B13800000000 and W13800000001 entries stored in
		// setUp.
		assertEquals("572", bj.getRegionIdByBillId("13800000000"));
		assertEquals("580", bj.getRegionIdByBillId("13800000001"));
		// This id has the form that bj.generatorUserId("572") produces (42000000000000 plus a
		// sequence), so it maps back to 572. The short id 123 is found through the U123 entry.
		assertEquals("572", bj.getRegionIdByUserId(42000000000001L));
		assertEquals("571", bj.getRegionIdByUserId(123));
		assertEquals("571", bj.getRegionIdByVpmnGroupId(5710000001L));
		// The order code starts with its region id, just as the generators in SNUtilImplTest build
		// order codes.
		assertEquals("572", bj.getRegionIdByOrderCode("57220261216120000B00000001"));
		assertEquals("580", bj.getRegionIdByOrderId(58012345678901L));
		assertTrue(bj.isSelfBillId("91234567890"));
		assertFalse(bj.isSelfBillId("13899999999"));
	}

	@Test
	public void bjBusinessErrors() throws Exception {
		// A blank id gives BAS0000002, and an id that resolves to no region gives BAS0000004.
		assertThrows("BAS0000002", () -> bj.getRegionIdByBillId(" "));
		assertThrows("BAS0000004", () -> bj.getRegionIdByBillId("95234567890"));
		assertThrows("BAS0000004", () -> bj.getRegionIdByBillId("913"));
		assertThrows("BAS0000004", () -> bj.getRegionIdByBillId("13899999999"));
		assertThrows("BAS0000015", () -> bj.getRegionIdByOrderCode("572"));
		assertThrows("BAS0000217", () -> bj.getRegionIdByOrderId(572));
		// Methods that bj does not implement throw a Not support error instead of returning a
		// value.
		assertThrows("Not support", () -> bj.getRegionIdByCustId(1));
		assertThrows("Not support", () -> bj.getRegionIdByBillId("91234567890", null));
		assertThrows("Not support", () -> bj.setTransferBean2Cau("BillId", null, null));
	}

	@Test
	public void centerAndRegionLists() throws Exception {
		for (ICenterUtil impl : new ICenterUtil[] {bj, sh}) {
			// Both providers must agree on the lists built from the shared rows, and they return
			// the lists in ascending order.
			assertEquals("C2", impl.getCenterByRegionId("580"));
			assertEquals(Long.valueOf(12), impl.getRegionNumberByRegionId("580"));
			assertEquals("572", impl.getRegionIdByRegionNumber(2L));
			assertArrayEquals(new String[] {"571", "572"}, impl.getRegionIdsByCenter("C1"));
			assertArrayEquals(new String[] {"C1", "C2", "C3"}, impl.getAllCenter());
			assertArrayEquals(new String[] {"571", "572", "580", "991"}, impl.getAllRegionIds());
		}
	}

	@Test
	public void shResolvesBillIdsByCauAndUserIdsByTheirLastDigit() throws Exception {
		assertEquals("572", sh.getRegionIdByBillId("13800000000"));
		assertEquals("580", sh.getRegionIdByBillId("13800000001"));
		// bj resolves this bill id to 571, but sh, which has no CAU entry for it, fails with
		// BAS0000004.
		assertThrows("BAS0000004", () -> sh.getRegionIdByBillId("91234567890"));
		// 40000000000012 ends in 2 and resolves to 572, the region whose region number is 2.
		assertEquals("572", sh.getRegionIdByUserId(40000000000012L));
		assertEquals("571", sh.getRegionIdByUserId(123));
		assertThrows("Not support", () -> sh.getRegionIdByPaymentId("1"));
	}
}

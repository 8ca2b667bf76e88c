/*
 * Tests telenor's region lookups by bill, customer, account, user, payment and order id, and the
 * business errors for ids it cannot place. setUp stores two J-prefixed CAU entries that the
 * lookups of 13800000000 and 12580000000000 read back.
 */
package com.ai.common.provider;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;

import com.ai.common.TestSupport;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.provider.telenor.util.CenterUtilImpl;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class TelenorCenterUtilTest {
	private final CenterUtilImpl telenor = new CenterUtilImpl();

	@ClassRule
	public static final ExternalResource MEMCACHED = TestSupport.memcached();

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("J13800000000", "580");
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("J12580000000000", "572");
	}

	@Test
	public void resolvesBySegmentsOfEachLength() throws Exception {
		assertEquals("580", telenor.getRegionIdByBillId("91234567890"));
		assertEquals("572", telenor.getRegionIdByBillId("D13900001111"));
		assertEquals("572", telenor.getRegionIdByBillId("13900001111"));
		assertEquals("571", telenor.getRegionIdByBillId("13900011111"));
		assertEquals("580", telenor.getRegionIdByBillId("13900020011"));
		// Even a 7-digit number resolves, while the 3-digit 139 below is refused as shorter than
		// 4.
		assertEquals("571", telenor.getRegionIdByBillId("2100000"));
		// This lookup and the next one are answered from the J entries stored in setUp.
		assertEquals("580", telenor.getRegionIdByBillId("13800000000"));
		assertEquals("572", telenor.getRegionIdByBillId("12580000000000"));
		assertEquals("580", telenor.getRegionIdByCustId(10120000000000L));
		assertEquals("580", telenor.getRegionIdByAcctId(11200000000000L));
		assertEquals("580", telenor.getRegionIdByUserId(41200000000000L));
		assertEquals("580", telenor.getRegionIdByPaymentId("2026121612000000A00000112"));
		// For this same order id, bj returns 580 while telenor returns 801.
		assertEquals("801", telenor.getRegionIdByOrderId(58012345678901L));
	}

	@Test
	public void businessErrors() throws Exception {
		// A null bill id gets the same BAS0000002 that the other providers give for a blank one.
		assertThrows("BAS0000002", () -> telenor.getRegionIdByBillId(null));
		assertThrows("less than 4", () -> telenor.getRegionIdByBillId("139"));
		assertThrows("BAS0000004", () -> telenor.getRegionIdByBillId("3100000"));
		// telenor refuses 89000000000, which ln resolves through its own J entry.
		assertThrows("BAS0000004", () -> telenor.getRegionIdByBillId("89000000000"));
		// Short ids of each type fail, each with its own code.
		assertThrows("BAS0000022", () -> telenor.getRegionIdByCustId(1));
		assertThrows("BAS0000021", () -> telenor.getRegionIdByAcctId(1));
		assertThrows("BAS0000020", () -> telenor.getRegionIdByUserId(1));
		assertThrows("BAS0000015", () -> telenor.getRegionIdByOrderCode("1"));
	}
}

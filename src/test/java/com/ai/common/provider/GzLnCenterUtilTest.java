/*
 * Tests the gz and ln region lookups and their transfer records. setUp stores CAU entries under
 * several prefix letters for the lookups to read, and cycle builds a BillId TransferBean whose
 * window is given as offsets from now. The transfer tests store a current cycle and a next cycle
 * through setTransferBean2Cau. They check that a dated lookup inside a cycle returns that cycle's
 * region, that a lookup outside every cycle falls back to the normal rules, and that each provider
 * refuses the cycle layouts it does not accept.
 */
package com.ai.common.provider;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;

import com.ai.common.TestSupport;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.TransferBean;
import com.ai.common.util.interfaces.ICenterUtil;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

public class GzLnCenterUtilTest {
	/**
	 * One day in milliseconds, used for all cycle offsets.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private final ICenterUtil gz = new com.ai.common.provider.gz.util.CenterUtilImpl();
	private final ICenterUtil ln = new com.ai.common.provider.ln.util.CenterUtilImpl();

	@ClassRule
	public static final ExternalResource MEMCACHED = TestSupport.memcached();

	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
		CauQuery cau = CauQuery.getInstance();
		cau.setKeyAndValue2AllServerWithException("W13800000000", "572");
		cau.setKeyAndValue2AllServerWithException("J13800000000", "580");
		cau.setKeyAndValue2AllServerWithException("J89000000000", "571");
		cau.setKeyAndValue2AllServerWithException("J10650000000000", "572");
		cau.setKeyAndValue2AllServerWithException("J4000000000", "580");
		cau.setKeyAndValue2AllServerWithException("C123", "571");
		cau.setKeyAndValue2AllServerWithException("A123", "572");
		cau.setKeyAndValue2AllServerWithException("V9990000001", "580");
	}

	/**
	 * start and end are millisecond offsets from now, so negative values place the window in the
	 * past; for example, -DAY to DAY spans the present moment.
	 */
	private static TransferBean cycle(String value, String regionId, long start, long end) {
		long now = System.currentTimeMillis();
		return new TransferBean("BillId", value, regionId, new Date(now + start), new Date(now + end));
	}

	@Test
	public void gzResolvesEachKindOfId() throws Exception {
		assertEquals("580", gz.getRegionIdByBillId("91234567890"));
		assertEquals("572", gz.getRegionIdByBillId("13900001222"));
		assertEquals("571", gz.getRegionIdByBillId("13900011111"));
		// gz reads the W entry for 13800000000 and gets 572, whereas ln below reads the J entry
		// and gets 580.
		assertEquals("572", gz.getRegionIdByBillId("13800000000"));
		assertEquals("580", gz.getRegionIdByCustId(10120000000000L));
		assertEquals("571", gz.getRegionIdByCustId(123));
		assertEquals("580", gz.getRegionIdByAcctId(11200000000000L));
		assertEquals("572", gz.getRegionIdByAcctId(123));
		assertEquals("580", gz.getRegionIdByUserId(41200000000000L));
		// 9990000001 is answered from the V9990000001 entry stored in setUp.
		assertEquals("580", gz.getRegionIdByVpmnGroupId(9990000001L));
		assertEquals("571", gz.getRegionIdByVpmnGroupId(5710000001L));
		assertEquals("580", gz.getRegionIdByPaymentId("2026121612000000A00000112"));
		assertThrows("BAS0000016", () -> gz.getRegionIdByPaymentId("12"));
		assertThrows("BAS0000004", () -> gz.getRegionIdByBillId("13899999999"));
		assertThrows("BAS0000002", () -> gz.getRegionIdByBillId(""));
		// The error message carries the value that failed, and the test matches on it.
		assertThrows("vpmnGroupId=9980000001", () -> gz.getRegionIdByVpmnGroupId(9980000001L));
		assertThrows("ID:124", () -> gz.getRegionIdByUserId(124));
	}

	@Test
	public void lnResolvesBySegmentsAndItsCauNumbers() throws Exception {
		// Where a J entry exists, ln answers from it: 13800000000, 89000000000, 10650000000000 and
		// 4000000000 return the regions stored in setUp.
		assertEquals("572", ln.getRegionIdByBillId("D13900001111"));
		assertEquals("580", ln.getRegionIdByBillId("13900020011"));
		assertEquals("580", ln.getRegionIdByBillId("13800000000"));
		assertEquals("571", ln.getRegionIdByBillId("89000000000"));
		assertEquals("572", ln.getRegionIdByBillId("10650000000000"));
		assertEquals("580", ln.getRegionIdByBillId("4000000000"));
		assertEquals("580", ln.getRegionIdByBillId("91234567890"));
		assertThrows("BAS0000004", () -> ln.getRegionIdByBillId("D13999999999"));
		assertThrows("BAS0000004", () -> ln.getRegionIdByBillId("12580000000000"));
		assertThrows("BAS0000004", () -> ln.getRegionIdByBillId("041100000000"));
		assertEquals("C2", ln.getCenterByRegionId("580"));
	}

	@Test
	public void gzTransferOverridesInsideItsCycles() throws Exception {
		// For gz, the current cycle ended a day ago and the next one runs from a day ago to a day
		// ahead, which is the reverse of the layout ln takes below.
		gz.setTransferBean2Cau("BillId", cycle("13900001111", "580", -2 * DAY, -DAY), cycle("13900001111", "571", -DAY, DAY));
		long now = System.currentTimeMillis();
		// 36 hours ago falls inside the first cycle (from -48h to -24h), which gives 580. Now
		// falls inside the second cycle, which gives 571. Ten days ago is in neither cycle, so the
		// normal rule gives 572.
		assertEquals("580", gz.getRegionIdByBillId("13900001111", new Date(now - 36 * 3600 * 1000L)));
		assertEquals("571", gz.getRegionIdByBillId("13900001111"));
		assertEquals("572", gz.getRegionIdByBillId("13900001111", new Date(now - 10 * DAY)));
		// listed in the CAU but not in the transfer table: the normal rules
		CauQuery.getInstance().setKeyAndValue2AllServerWithException("TB^13900011111", "580,0," + (now + DAY) + ";");
		assertEquals("571", gz.getRegionIdByBillId("13900011111"));
		// A CustId transfer with no next cycle; a lookup 36 hours back falls inside it.
		gz.setTransferBean2Cau("CustId", new TransferBean("CustId", "123456", "580", new Date(now - 2 * DAY), new Date(now - DAY)), null);
		assertEquals("580", gz.getRegionIdByCustId(123456, new Date(now - 36 * 3600 * 1000L)));
	}

	@Test
	public void lnTransferOverridesInsideItsCycles() throws Exception {
		// For ln, the current cycle spans now and the next one starts only after it ends.
		ln.setTransferBean2Cau("BillId", cycle("13900001111", "580", -DAY, DAY), cycle("13900001111", "571", DAY, 2 * DAY));
		assertEquals("580", ln.getRegionIdByBillId("13900001111"));
		// 36 hours ahead lies in the next cycle (from 24h to 48h), which gives 571. Three days
		// ahead is past both cycles, so it falls back to the normal 572.
		assertEquals("571", ln.getRegionIdByBillId("13900001111", new Date(System.currentTimeMillis() + 36 * 3600 * 1000L)));
		assertEquals("572", ln.getRegionIdByBillId("13900001111", new Date(System.currentTimeMillis() + 3 * DAY)));
	}

	@Test
	public void transferCyclesThatEachProviderRefuses() throws Exception {
		// gz: the current cycle has ended and the next one runs now
		assertThrows("[", () -> gz.setTransferBean2Cau("BillId", cycle("1", "580", -DAY, DAY), null));
		assertThrows("[", () -> gz.setTransferBean2Cau("BillId", cycle("1", "580", -2 * DAY, -DAY), cycle("1", "571", DAY, 2 * DAY)));
		// ln: the current cycle runs now and the next one is to come
		assertThrows("[", () -> ln.setTransferBean2Cau("BillId", cycle("1", "580", -2 * DAY, -DAY), null));
		assertThrows("[", () -> ln.setTransferBean2Cau("BillId", cycle("1", "580", -DAY, DAY), cycle("1", "571", -DAY, 2 * DAY)));
		// and what both refuse, each beside a current cycle that it takes
		Object[][] cases = {{gz, cycle("1", "580", -2 * DAY, -DAY)}, {ln, cycle("1", "580", -DAY, DAY)}};
		for (Object[] c : cases) {
			ICenterUtil impl = (ICenterUtil) c[0];
			TransferBean current = (TransferBean) c[1];
			// A call with no current cycle at all is refused.
			assertThrows("", () -> impl.setTransferBean2Cau("BillId", null, null));
			// A window whose end comes before its start is refused.
			assertThrows("[", () -> impl.setTransferBean2Cau("BillId", cycle("1", "580", -DAY, -2 * DAY), null));
			// A next cycle for a different value (2 rather than 1) is refused, and the message
			// names the entry at index 1.
			assertThrows("enterValue[1]", () -> impl.setTransferBean2Cau("BillId", current, cycle("2", "571", DAY, 2 * DAY)));
			// An unknown id type is refused, and the message names the type.
			assertThrows(":Phone", () -> impl.setTransferBean2Cau("Phone", current, null));
		}
	}
}

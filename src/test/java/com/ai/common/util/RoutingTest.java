/*
 * Tests routing helpers that answer through the configured provider: center and region number by
 * region id, cross-region checks against the current center set in CenterFactory, tenant lookup by
 * a regex map, and order ids wrapped with the current region. Tests that depend on the current
 * center set it first, because their results are read against it.
 */
package com.ai.common.util;

import static com.ai.common.TestSupport.assertThrows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.appframe2.complex.center.CenterInfo;
import com.ai.common.TestSupport;
import com.ai.common.tab.store.CrmCenterRegionImpl;
import com.ai.common.util.interfaces.ICenterUtil;
import com.ai.common.wrapper.OrderIdWrapperImpl;
import com.valvalio.common.center.TempUseTenantCenterImpl;

import org.junit.BeforeClass;
import org.junit.Test;

public class RoutingTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.loadRows();
	}

	@Test
	public void centerUtilAndTableSplitAnswerThroughTheConfiguredProvider() throws Exception {
		assertEquals("C2", CenterUtil.getCenterByRegionId("580"));
		assertEquals(Long.valueOf(12), CenterUtil.getRegionNumberByRegionId("580"));
		assertEquals("C1", new CrmCenterRegionImpl().getCenterByRegionId("572"));
		// An unknown region gives null rather than an error.
		assertNull(CenterUtil.getCenterByRegionId("999"));
	}

	@Test
	public void crossRegionChecksAgainstTheCurrentCenter() throws Exception {
		// Sets the current center to C1 and region 571, which every check below is compared
		// against.
		CenterFactory.setCenterInfo(new CenterInfo("C1", "571"));
		ICenterUtil[] impls = {new com.ai.common.provider.bj.util.CenterUtilImpl(), new com.ai.common.provider.gz.util.CenterUtilImpl(),
				new com.ai.common.provider.telenor.util.CenterUtilImpl()};
		for (ICenterUtil impl : impls) {
			// A single region counts as cross when it is not the current one. With several
			// regions, the expected results show cross only when they differ among themselves (572
			// with 572 is not cross), and null is not cross.
			assertFalse(impl.isCrossByRegionId(new String[] {"571"}));
			assertTrue(impl.isCrossByRegionId(new String[] {"572"}));
			assertFalse(impl.isCrossByRegionId(new String[] {"572", "572"}));
			assertTrue(impl.isCrossByRegionId(new String[] {"571", "572"}));
			assertFalse(impl.isCrossByRegionId(null));
		}
		com.ai.common.provider.bj.util.CenterUtilImpl bj = new com.ai.common.provider.bj.util.CenterUtilImpl();
		// Bill ids are first mapped to regions; bj maps 91234567890 to 571, the current region.
		assertFalse(bj.isCrossByBillId(new String[] {"91234567890"}));
		assertTrue(bj.isCrossByBillId(new String[] {"92234567890"}));
		assertTrue(bj.isCrossByBillId(new String[] {"91234567890", "92234567890"}));
		// The pair is expected not to be cross, so by the rule above both numbers fall in one gz
		// region.
		assertFalse(new com.ai.common.provider.gz.util.CenterUtilImpl().isCrossByBillId(new String[] {"13900011111", "13900011112"}));
	}

	@Test
	public void tenantRoutingByTheRegexMap() throws Exception {
		TempUseTenantCenterImpl tenant = new TempUseTenantCenterImpl();
		// The 10-digit value is expected to match the entry for C3 and 991, and the longer one
		// below matches nothing.
		CenterInfo info = tenant.getCenterByValue("0991123456");
		assertEquals("C3", info.getCenter());
		assertEquals("991", info.getRegion());
		assertNull(tenant.getCenterByValue("0991123456789"));
		// main prints four lookups, one per line, and carriage returns are stripped so the
		// comparison holds with either line separator.
		assertEquals("null\ncenter=null,region=993\ncenter=C3,region=991\nnull\n",
				TestSupport.out(() -> TempUseTenantCenterImpl.main(new String[0])).replace("\r", ""));
	}

	@Test
	public void orderIdWrapperPutsTheCurrentRegionInFront() throws Exception {
		CenterFactory.setCenterInfo(new CenterInfo("C1", "571"));
		// The current region is placed in front of the 11-digit id, so 571 and 12345678901 give
		// 57112345678901.
		assertEquals(57112345678901L, new OrderIdWrapperImpl().wrapper(12345678901L));
		CenterFactory.setCenterInfo(new CenterInfo("C1", " "));
		// A blank current region is refused.
		assertThrows("", () -> new OrderIdWrapperImpl().wrapper(12345678901L));
		CenterFactory.setCenterInfo(new CenterInfo("C1", "010"));
		long orderId = new OrderIdWrapperImpl().wrapper(12345678901L);
		ICenterUtil[] impls = {new com.ai.common.provider.bj.util.CenterUtilImpl(), new com.ai.common.provider.sh.util.CenterUtilImpl(),
				new com.ai.common.provider.gz.util.CenterUtilImpl(), new com.ai.common.provider.ln.util.CenterUtilImpl()};
		for (ICenterUtil impl : impls) {
			// Every provider must read 010 back out of the wrapped id.
			assertEquals("010", impl.getRegionIdByOrderId(orderId));
		}
	}
}

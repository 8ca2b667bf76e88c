/*
 * Works out which region, and which center, a bill, user, VPMN group, order or region belongs to.
 * It either slices the region out of the identifier's digits or looks it up in the CauQuery store
 * or in the BsCenterCacheImpl cache through CacheFactory. The digit layouts it decodes match the
 * ones SNUtilImpl builds: a 14-digit user id ends in a region number, and a VPMN group id or order
 * code starts with the region id. The cross-region checks combine getRegionIdByBillId with the
 * current center's region from CenterFactory. Methods whose body is a bare throw are unsupported
 * here.
 */
package com.ai.common.provider.sh.util;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.common.cache.BsCenterCacheImpl;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.TransferBean;
import com.ai.common.util.interfaces.ICenterUtil;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Title: 新CRM资源(中心信息)接口实现
 * </p>
 * <p>
 * Description: 新CRM资源(中心信息)接口实现，根据入参信息获取相应的中心信息
 * 
 * </p>
 * 
 */
public class CenterUtilImpl implements ICenterUtil {

	// 根据单据流水号获取对象的地市
	public String getRegionIdByBillId(String billId) throws Exception {

		String rtn = null;
		// A blank id is reported as BAS0000002 through ExceptionUtil before any lookup is made.
		if (StringUtils.isBlank(billId)) {
			ExceptionUtil.throwBusinessException("BAS0000002");
		}

		// The store is keyed by a type letter plus the id: "B" + billId is tried first, then "W" +
		// billId. BAS0000004 is reported with the id only when both are blank.
		String regionId = (String) CauQuery.getInstance().get("B" + billId);
		if (StringUtils.isBlank(regionId)) {
			regionId = (String) CauQuery.getInstance().get("W" + billId);
			if (StringUtils.isBlank(regionId)) {
				ExceptionUtil.throwBusinessException("BAS0000004", billId);
			}
		}
		rtn = regionId;

		return rtn;

	}

	// 根据客户编号获取该对象(客户)的所属地市
	public String getRegionIdByCustId(long custId) throws Exception {
		throw new Exception("Not support getRegionIdByCustId");
	}

	// 根据账户编号获取该对象(账户)所属地市
	public String getRegionIdByAcctId(long acctId) throws Exception {
		throw new Exception("Not support getRegionIdByAcctId");
	}

	// 根据用户编号获取该用户所属当前地市编号
	// 如果userId为14位，取第14位作为转换的对象
	// 如果userid为别的长度，到CauQuery中查询
	public String getRegionIdByUserId(long userId) throws Exception {

		String rtn = null;
		// A 14-digit id follows the layout generatorUserId builds ("4", a 12-digit sequence, then
		// the region number). So 40000000012345 yields number 5, which is mapped to a region id
		// through the "NR_" cache entry.
		int len = String.valueOf(userId).length();
		if (len == 14) {
			String tmp = StringUtils.substring(String.valueOf(userId), 13, 14);
			rtn = getRegionIdByRegionNumber(new Long(tmp));
		} else {
			// Ids of any other length fall back to the "U" + userId entry in CauQuery, and a blank
			// result throws.
			String regionId = (String) CauQuery.getInstance().get("U" + userId);
			if (StringUtils.isBlank(regionId)) {
				throw new Exception("\u9422\u3126\u57dbID:" + userId + ",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
			}
			rtn = regionId;
		}

		return rtn;
	}

	// 根据集团编号获取所属地市编号
	public String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception {
		// The id is zero-padded to ten digits and the first three are kept. For example,
		// 2100000123 gives "210", and 123 becomes "0000000123", giving "000".
		return StringUtils.substring(StringUtils.leftPad(String.valueOf(vpmnGroupId), 10, '0'), 0, 3);
	}

	// 根据订单获取区域
	public String getRegionIdByOrderCode(String orderCode) throws Exception {
		String rtn = null;
		// String.valueOf turns a null code into "null", which fails the 26-character check.
		// Otherwise the first three characters are taken as the region, matching
		// generatorOrderCode's region id + 14-digit timestamp + "B" + 8-digit sequence.
		String orderCodeStr = String.valueOf(orderCode);

		if (orderCodeStr.length() != 26) {
			ExceptionUtil.throwBusinessException("BAS0000015", orderCodeStr);
		}
		rtn = StringUtils.substring(orderCodeStr, 0, 3);

		return rtn;
	}

	// 根据支付流水号获取该对象所属地市
	public String getRegionIdByPaymentId(String paymentId) throws Exception {
		throw new Exception("Not support getRegionIdByPaymentId");
	}

	/**
	 * 根据订单编号获取该对象所属地市
	 * 
	 * @param orderId
	 *            订单编号
	 * @return 地市编号
	 * @throws Exception
	 */
	public String getRegionIdByOrderId(long orderId) throws Exception {
		String orderIdStr = String.valueOf(orderId);
		// Both 13- and 14-digit ids pass. Dividing by 10^11 keeps the leading digits and leftPad
		// widens them to three, so 21012345678901 gives "210" and 2112345678901 gives 21, returned
		// as "021".
		if (orderIdStr.length() != 14 && orderIdStr.length() != 13) {
			ExceptionUtil.throwBusinessException("BAS0000217", "14");
		}
		long region = orderId / 100000000000l;
		return StringUtils.leftPad(String.valueOf(region), 3, '0');
	}

	// 判断输入的单据流水是否跨地市,跨地市返回true
	public boolean isCrossByBillId(String[] billId) throws Exception {
		boolean rtn = false;
		// A null array returns false. An empty array skips the loop, leaves the map empty and also
		// returns false.
		if (billId != null) {
			if (billId.length == 1) { // 只有一个参数的情况
				String regionId = this
						.getRegionIdByBillId(billId[0]);
				// A single id is compared case-insensitively with the current center's region, and
				// any difference counts as cross-region.
				if (!CenterFactory.getCenterInfo().getRegion()
						.equalsIgnoreCase(regionId)) {
					rtn = true;
				}
			} else {
				// 一次输入多个单据流水的情况
				HashMap distinct = new HashMap();// 去重
				// With several ids the current region plays no part: they count as cross-region
				// only when their regions differ from each other, so ids that all belong to one
				// other region return false. An exception from any lookup propagates out of the
				// loop.
				for (int i = 0; i < billId.length; i++) {
					// 判断单据流水是否都是同一个地市的
					String regionId = this
							.getRegionIdByBillId(billId[i]);
					distinct.put(regionId, regionId);
				}
				if (distinct.size() > 1) { // 如果经过排重,key有多个,则表示一定是跨地市
					rtn = true;
				}
			}
		}

		return rtn;
	}

	public boolean isCrossByRegionId(String[] regionId) throws Exception {
		boolean rtn = false;
		if (regionId != null) {
			if (regionId.length == 1) { // 只有一个参数的情况
				// This works like isCrossByBillId but compares region ids directly. A single id is
				// compared case-insensitively, while several are compared as exact HashMap keys,
				// so "a" and "A" count as two regions.
				if (!CenterFactory.getCenterInfo().getRegion()
						.equalsIgnoreCase(regionId[0])) {
					rtn = true;
				}
			} else {
				// 一次输入多个地市编号的情况
				HashMap distinct = new HashMap();// 去重
				for (int i = 0; i < regionId.length; i++) {
					distinct.put(regionId[i], regionId[i]);
				}
				if (distinct.size() > 1) { // 如果经过排重,key有多个,则表示一定是跨地市
					rtn = true;
				}
			}
		}

		return rtn;
	}

	public boolean isSelfBillId(String billId) throws Exception {
		boolean rtn = false;
		try {
			// The region value is discarded; any exception from the lookup maps to false, and
			// nothing else is checked.
			this.getRegionIdByBillId(billId);
			rtn = true; // 只要没有抛出异常,就说明是true
		} catch (Exception ex) {
			rtn = false; // 抛出异常,就说明是false
		}

		return rtn;
	}

	// 根据地市编号获取中心编号
	public String getCenterByRegionId(String regionId) throws Exception {
		// Cache keys carry a prefix per question: "RC_" region to center here, "RN_" region to
		// number, "NR_" number to region, "CR_" center to region list, "AC_" all centers and "AR_"
		// all regions.
		return (String) CacheFactory.get(BsCenterCacheImpl.class, "RC_"
				+ regionId);
	}

	// 获取地市的编码信息
	public Long getRegionNumberByRegionId(String regionId) throws Exception {

		return (Long) CacheFactory.get(BsCenterCacheImpl.class, "RN_"
				+ regionId);

	}

	// 获取地市编码对应的的地市编号
	public String getRegionIdByRegionNumber(Long regionNumber) throws Exception {

		// regionNumber must not be null, since toString is called on it to build the key.
		return (String) CacheFactory.get(BsCenterCacheImpl.class, "NR_"
				+ regionNumber.toString());

	}

	// 获取某个中心的所有地市编号
	public String[] getRegionIdsByCenter(String center) throws Exception {
		// The cached value is cast to a List and copied into a String array. A null entry makes
		// list.toArray throw NullPointerException, and the same holds for the two methods below.
		java.util.List list = (java.util.List) CacheFactory.get(
				BsCenterCacheImpl.class, "CR_" + center);
		return (String[]) list.toArray(new String[0]);
	}

	// 获取所有的中心信息
	public String[] getAllCenter() throws Exception {
		java.util.List list = (java.util.List) CacheFactory.get(
				BsCenterCacheImpl.class, "AC_");
		return (String[]) list.toArray(new String[0]);
	}

	// 获取所有地市信息
	public String[] getAllRegionIds() throws Exception {
		java.util.List list = (java.util.List) CacheFactory.get(
				BsCenterCacheImpl.class, "AR_");
		return (String[]) list.toArray(new String[0]);
	}

	// 根据单据流水号获取对象的地市
	public String getRegionIdByBillId(String billId, java.util.Date date)
			throws Exception {
		// The date-based overloads and setTransferBean2Cau are unsupported and throw on every
		// call.
		throw new Exception(
				"Not support getRegionIdByBillId(String billId,Date date)");

	}

	// 根据客户编号获取该对象(客户)的所属地市
	public String getRegionIdByCustId(long custId, java.util.Date date)
			throws Exception {
		throw new Exception(
				"Not support getRegionIdByBillId(String billId,Date date)");

	}

	// 根据账户编号获取该对象(账户)所属地市
	public String getRegionIdByAcctId(long acctId, java.util.Date date)
			throws Exception {
		throw new Exception(
				"Not support getRegionIdByAcctId(long acctId, Date date)");

	}

	// 根据用户编号获取该用户所属当前地市编号
	public String getRegionIdByUserId(long userId, java.util.Date date)
			throws Exception {
		throw new Exception(
				"Not support getRegionIdByUserId(long userId, Date date)");

	}

	public void setTransferBean2Cau(String centerType,
			TransferBean currentCycle, TransferBean nextCycle) throws Exception {
		throw new Exception(
				"Not support setTransferBean2Cau(String centerType, TransferBean currentCycle, TransferBean nextCycle)");

	}
}

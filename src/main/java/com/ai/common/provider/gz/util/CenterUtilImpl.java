/*
 * Resolves the region id of bill, customer, account, user and VPMN group ids, order codes, order
 * ids and payment ids, and reads center and region data from the district cache. The bill,
 * customer, account and user lookups first check a dated override: a Bloom filter cached per id
 * type screens the value, then a CAU entry holds a chain of "regionId,startMillis,endMillis;"
 * intervals, and the first interval covering the date wins. Without an override, the region comes
 * from digits inside the id mapped through the district cache, from the HLR number-segment cache,
 * or from a CAU entry keyed by a one-letter prefix plus the id. setTransferBean2Cau writes such a
 * chain in the same format the reader parses.
 */
package com.ai.common.provider.gz.util;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.common.cache.DistrictCacheImpl;
import com.ai.common.cache.ResNumHlrCacheImpl;
import com.ai.common.cache.TransferCacheImpl;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.DistrictUtil;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.SimpleBloomFilter;
import com.ai.common.util.TransferBean;
import com.ai.common.util.interfaces.ICenterUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 地区工具类，根据各类号码、id获取地区id及中心信息
 */
public class CenterUtilImpl implements ICenterUtil
{
	/**
	 * Logger used only by setTransferBean2Cau to record each chain it writes.
	 */
	private static transient Log log = LogFactory.getLog(CenterUtilImpl.class);

	/**
	 * 根据账号(BillId)获取地区id，内部会对账号进行检测
	 * @param billId 需要进行判断的billId
	 * @return 返回地区id
	 * @throws Exception
	 */
	public String getRegionIdByBillId(String billId) throws Exception
	{
		// Passes a null date, which getTransferBean4Cau replaces with the current time, so
		// overrides are matched against now.
		return this.getRegionIdByBillId(billId, null);
	}
	
	/**
	 * 根据BillId及指定日期获取region_id
	 * 1) 先按错版信息获取
	 * 2) 前缀为9的11位二级网账号，第2、3位为地区编号
	 * 3) 11位号码先按前8位、前7位号段匹配HLR缓存
	 * 4) 仍未获取到则查询CAU，如果无，则出错。
	 * @param billId
	 * @param transferDate
	 * @return 指定日期regionId
	 * @throws Exception
	 */
	public String getRegionIdByBillId(String billId, Date transferDate) throws Exception {
		// Filled by one of the branches below; the override path returns early instead.
		String rtn = null;
		// 非空
		if (StringUtils.isBlank(billId))
			ExceptionUtil.throwBusinessException("BAS0000002");
		// 根据错版信息获取region_id
		String transferRegionId = getTransferRegionIdByCenterTypeAndCenterValue("BillId", billId, transferDate);
		// A non-blank override wins before any length or prefix check is made on the bill id.
		if (!StringUtils.isBlank(transferRegionId)) {
			return transferRegionId;
		} else {
			char[] billIdCharArray = billId.toCharArray();
			int length = billIdCharArray.length;
			// 第一位
			char first = billIdCharArray[0];
			// Positions past the end read as char 0, which is not a digit, so a one-character id
			// skips the prefix-9 branch and takes the general one.
			char second = length > 1 ? billIdCharArray[1] : 0;
			char third = length > 2 ? billIdCharArray[2] : 0;
			char fourth = length > 3 ? billIdCharArray[3] : 0;
			int billLen = 11;
			int firstIntValue = -1;
			if (Character.isDigit(first))
				firstIntValue = Integer.parseInt(String.valueOf(first));
			
			// 前缀为9的二级网帐号，第2,3位为地区编号
			if (Character.isDigit(first) && firstIntValue == 9 && Character.isDigit(second) && (length == billLen)) {
				if (billId.length() != billLen) {
					ExceptionUtil.throwBusinessException("BAS0000003", billId);
				} else {
					// Characters at index 1 and 2 are the region number; for "91234567890" this is
					// "12", parsed to 12 and looked up as "MNR^12". Parsing drops leading zeros,
					// so "05" becomes key "MNR^5".
					String regionNumber = billId.substring(1, 3);
					String regionId = getRegionIdByRegionNumber(new Long(regionNumber));
					if (StringUtils.isBlank(regionId))
						ExceptionUtil.throwBusinessException("BAS0000004", billId);
					else
						rtn = regionId;
				}
			} else { // 手机号码及其他账号
				String regionId = null;
				// Only 11-character ids are matched against the HLR segment cache; other lengths
				// go straight to CAU. For "13812345678" the prefixes tried are "13812345" and then
				// "1381234".
				if(length == billLen)
				{
					// 获取前8位
					String prefix8 = billId.substring(0, 8);
					// 获取前7位
					String prefix7 = billId.substring(0, 7);
					// 与号段缓存进行匹配，先前8位再前7位
					if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix8))
						regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix8);
					// The 7-digit segment is consulted only when the 8-digit one gave nothing, so
					// the longer, more specific segment wins.
					if(StringUtils.isBlank(regionId) && CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix7))
						regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix7);
				}
				//如果查询不到，那么予以查询CAU表
				if (StringUtils.isBlank(regionId)) {
					// CAU查询
					regionId = (String) CauQuery.getInstance().get("W" + billId);
					// The CAU key is "W" plus the whole bill id, e.g. "W13812345678"; a blank
					// answer raises BAS0000004.
					if (StringUtils.isBlank(regionId)) {
						ExceptionUtil.throwBusinessException("BAS0000004", billId);
					}
				}
				// Holds either the segment match or the CAU answer, which the check above has
				// found non-blank.
				rtn = regionId;
			}
		}
		return rtn;
	}
	
	/**
	 * 根据客户id获取地区id
	 * @param custId 客户id
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByCustId(long custId) throws Exception
	{
		// Null date means the override is checked against the current time.
		return this.getRegionIdByCustId(custId, null);
	}
	
	/**
	 * 根据custId和指定日期获取地市
	 * @param transferDate 指定日期
	 * @param custId
	 * @return 指定日期regionId
	 * @throws Exception
	 */
	public String getRegionIdByCustId(long custId, Date transferDate) throws Exception {

		// 根据错版信息获取region_id
		String transferRegionId = getTransferRegionIdByCenterTypeAndCenterValue("CustId", String.valueOf(custId), transferDate);
		if (!StringUtils.isBlank(transferRegionId)) {
			return transferRegionId;
		} else {
			String rtn = null;
			String tmp = null;
			// Length of the decimal form, so only ids from 10000000000000 to 99999999999999 take
			// the 14-digit path.
			int len = String.valueOf(custId).length();
			if (len == 14) // 14位号码，第3、4位为地区编号
			{
				// Characters at index 2 and 3 are the region number: 12345678901234 gives "34",
				// looked up as "MNR^34". The cache answer is returned as is, without the blank
				// check the CAU branch applies.
				tmp = StringUtils.substring(String.valueOf(custId), 2, 4);
				rtn = this.getRegionIdByRegionNumber(new Long(tmp));
			} else // 其他号码查CAU
			{
				// CAU key is "C" plus the id; a blank answer raises an Exception carrying the id.
				String regionId = (String) CauQuery.getInstance().get("C" + custId);
				if (StringUtils.isBlank(regionId)) {
					throw new Exception("\u7039\u3221\u57dbID:" + custId
							+ ",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
				} else
					rtn = regionId;
			}
			return rtn;
		}
	}
	
	
	/**
	 * 根据acctId获取地区id
	 * @param acctId acctId
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByAcctId(long acctId) throws Exception
	{
		// Null date means the override is checked against the current time.
		return this.getRegionIdByAcctId(acctId, null);
	}
	
	/**
	 * 根据acctId和指定日期获取地市
	 * @param transferDate 指定日期
	 * @param acctId
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByAcctId(long acctId, Date transferDate) throws Exception {
		// 根据错版信息获取region_id
		String transferRegionId = getTransferRegionIdByCenterTypeAndCenterValue("AcctId", String.valueOf(acctId), transferDate);
		if (!StringUtils.isBlank(transferRegionId)) {
			return transferRegionId;
		} else {
			String rtn = null;
			String tmp = null;
			int len = String.valueOf(acctId).length();
			if (len == 14) // 14位号码，第2、3位为地区编号
			{
				// Unlike customer ids, account ids take index 1 and 2: 12345678901234 gives "23",
				// looked up as "MNR^23".
				tmp = StringUtils.substring(String.valueOf(acctId), 1, 3);
				rtn = this.getRegionIdByRegionNumber(new Long(tmp));
			} else // 先查CAU
			{
				// CAU key is "A" plus the id.
				String regionId = (String) CauQuery.getInstance().get("A" + acctId);
				if (StringUtils.isBlank(regionId)) {
					throw new Exception("\u752f\u612d\u57dbID:" + acctId
							+ ",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
				} else
					rtn = regionId;
			}
			return rtn;
		}
	}
	
	/**
	 * 根据userId获取地区id
	 * @param userId userId
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByUserId(long userId) throws Exception
	{
		// Null date means the override is checked against the current time.
		return this.getRegionIdByUserId(userId, null);
	}
	
	/**
	 * 根据userId和指定日期获取地市
	 * @param transferDate 指定日期
	 * @param userId
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByUserId(long userId, Date transferDate) throws Exception
	{
		String transferRegionId = getTransferRegionIdByCenterTypeAndCenterValue("UserId", String.valueOf(userId), transferDate);
		if (!StringUtils.isBlank(transferRegionId)) {
			return transferRegionId;
		} else {
			String rtn = null;
			String tmp = null;
			int len = String.valueOf(userId).length();
			if (len == 14) // 14位号码，第2、3位为地区编号
			{
				// Index 1 and 2 as for account ids: 12345678901234 gives "23".
				tmp = StringUtils.substring(String.valueOf(userId), 1, 3);
				rtn = this.getRegionIdByRegionNumber(new Long(tmp));
			} else // 先查CAU
			{

				// CAU key is "U" plus the id; a blank answer raises an Exception carrying the id.
				String regionId = (String) CauQuery.getInstance().get("U" + userId);
				if (StringUtils.isBlank(regionId)) {
					throw new Exception("\u9422\u3126\u57dbID:" + userId
							+ ",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
				} else
					rtn = regionId;
			}
			return rtn;
		}
	}

	/**
	 * 根据vpmnGroupId获取地区id
	 * @param vpmnGroupId
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception
	{
		// 先到cau上查询地区，查不到则取前3位
		String regionId = null;
		String center = null;
		// CAU answer under "V" plus the id is tried first; there is no dated override for group
		// ids.
		regionId = (String)CauQuery.getInstance().get("V"+vpmnGroupId);
		// Fallback takes the first three digits of the decimal form, e.g. 5710001234 gives "571".
		if(StringUtils.isBlank(regionId))
			regionId = StringUtils.substring(String.valueOf(vpmnGroupId),0,3);

		// The center lookup validates the region from either source; a blank center raises an
		// Exception, so an unknown prefix is never returned.
		center = getCenterByRegionId(regionId);
		if(!StringUtils.isBlank(center))
			return regionId;
		else
		{
			throw new Exception("\u93cd\u89c4\u5d41vpmnGroupId=" + vpmnGroupId
					+ "\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7035\u7470\u7c32\u9366\u677f\u7af6"); 
		}
	}
	
	/**
	 * 根据orderCode判断获取地区id
	 * orderCode：工单号码，前3位为地区id
	 * @param orderCode(26位长度)
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByOrderCode(String orderCode) throws Exception {
		String rtn = null;
		// String.valueOf turns a null argument into "null", whose length of 4 fails the check
		// below rather than throwing NullPointerException.
		String orderCodeStr = String.valueOf(orderCode);
		if (orderCodeStr.length() != 26) {
			ExceptionUtil.throwBusinessException("BAS0000015", orderCodeStr);
		}
		// The first three characters are returned unchecked against the district cache, e.g. "571"
		// for an order code starting "571".
		rtn = StringUtils.substring(orderCodeStr, 0, 3);
		return rtn;
	}
	
	/**
	 * 根据paymentId获取地区id
	 * paymentId:最后2位为地区编号
	 * @param paymentId(25位长度)
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByPaymentId(String paymentId) throws Exception {
		String rtn = null;
		String paymentIdStr = String.valueOf(paymentId);
		if (paymentIdStr.length() != 25) {
			ExceptionUtil.throwBusinessException("BAS0000016", paymentIdStr);
		}
		// The last two characters, index 23 and 24, are parsed as a number; "...07" becomes 7 and
		// is looked up as "MNR^7". Non-digits there throw NumberFormatException.
		long regionTwoNumber = Long.parseLong(StringUtils.substring(paymentIdStr, 23, 25));
		rtn = getRegionIdByRegionNumber(regionTwoNumber);
		return rtn;
	}

	/**
	 * 根据orderId获取地区id，14位orderId的前3位为地区id
	 * @param orderId
	 * @return 地区id
	 */
	public String getRegionIdByOrderId(long orderId) throws Exception {
		String orderIdStr = String.valueOf(orderId);
		// Both 13 and 14 digit ids are accepted, though the error argument always says 14.
		if (orderIdStr.length() != 14 && orderIdStr.length() != 13) {
			ExceptionUtil.throwBusinessException("BAS0000217", String.valueOf(14));
		}
		// Integer division by 10^11 keeps the digits above the last eleven: 57112345678901 gives
		// 571, 5712345678901 gives 57, which leftPad turns into "057".
		long region = orderId / 100000000000l;
		return StringUtils.leftPad(String.valueOf(region), 3, '0');
	}
	
	/**
	 * 判断billId是否横跨多个地市；只有一个账号时，判断是否不属于当前中心地市
	 * @param billId 账户号码数组
	 * @return true:该账号横跨多个地市
	 * @return false:该账号不横跨多个地市
	 * @throws Exception
	 */
	public boolean isCrossByBillId(String[] billId) throws Exception
	{
		// A null array gives false; an empty one reaches the loop branch, finds no regions and
		// also gives false.
		boolean rtn = false;
		if(billId != null)
		{
			String regionId = null;
			if(billId.length == 1)
			{
				// Any lookup failure propagates; a single id counts as crossing when its region
				// differs, ignoring case, from the current center's region.
				regionId = getRegionIdByBillId(billId[0]);
				if(!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId))
				{
					rtn = true;
				}
			}
			else
			{
				// The map serves as a set of distinct region ids; keys compare by exact equals, so
				// two regions differing only in case count as different here.
				HashMap distinct = new HashMap();
				for(int i=0; i<billId.length; i++)
				{
					regionId = getRegionIdByBillId(billId[i]);
					distinct.put(regionId, regionId);
				}
				if(distinct.size() > 1)
					rtn = true;
			}
		}
		return rtn;
	}
	
	/**
	 * 判断regionId是否横跨多个地市；只有一个地区时，判断是否不属于当前中心地市
	 * @param regionId
	 * @return true：横跨多个地市
	 * @return false：没有横跨多个地市
	 * @throws Exception
	 */
	public boolean isCrossByRegionId(String[] regionId) throws Exception
	{
		boolean rtn = false;
		if(regionId != null)
		{
			if(regionId.length == 1)
			{
				// A null element makes equalsIgnoreCase return false, so it counts as crossing.
				if(!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId[0]))
					rtn = true;
			}
			else
			{
				HashMap distinct = new HashMap();
				for(int i=0; i<regionId.length; i++)
				{
					// Two or more regions are compared only with each other, never with the
					// current center.
					distinct.put(regionId[i], regionId[i]);
				}
				if(distinct.size() > 1)
					rtn = true;
			}
		}
		return rtn;
	}

	/**
	 * 判断给定的账号能否获取到地区id
	 * @param billId 账号信息
	 * @return true: 能获取到地区id
	 * @return false: 获取地区id失败
	 * @throws Exception
	 */
	public boolean isSelfBillId(String billId) throws Exception
	{
		// Any exception, including one for a blank id, gives false; true means only that a region
		// was found, whatever center it belongs to.
		boolean rtn = false;
		try{
			this.getRegionIdByBillId(billId);
			rtn = true;
		}
		catch(Exception ex)
		{
			rtn = false;
		}
		return rtn;
	}
	
	/****************************************以下代码为非常用工具代码*****************************************/
	
	/**
	 * 根据地区ID获取对应的中心集
	 * @param regionId 地区id
	 * @return 中心集
	 * @throws Exception
	 */
	public String getCenterByRegionId(String regionId) throws Exception
	{
		// Delegates to DistrictUtil; getRegionIdByVpmnGroupId treats a blank answer as an unknown
		// region.
		return DistrictUtil.getCenterByRegionId(regionId);
	}
	
	/**
	 * 根据地区id获取地区number
	 * @param regionId 地区id
	 * @return 地区number
	 * @throws Exception
	 */
	public Long getRegionNumberByRegionId(String regionId) throws Exception
	{
		// District cache keys carry a type prefix: "MRN^" maps region id to number.
		return (Long) CacheFactory.get(DistrictCacheImpl.class,"MRN^"+regionId);
	}
	
	/**
	 * 根据地区number获取地区id
	 * @param regionNumber 地区number
	 * @return 地区id
	 * @throws Exception
	 */
	public String getRegionIdByRegionNumber(Long regionNumber) throws Exception
	{
		// "MNR^" is the reverse map, number to region id; a null number throws
		// NullPointerException from toString.
		return (String) CacheFactory.get(DistrictCacheImpl.class,"MNR^"+regionNumber.toString());
	}
	
	/**
	 * 根据center获取地区id的列表
	 * @param center 中心
	 * @return 地区id的列表
	 * @throws Exception
	 */
	public String[] getRegionIdsByCenter(String center) throws Exception
	{
		// "MCR^" plus the center holds the list of region ids belonging to that center.
		List list = (List) CacheFactory.get(DistrictCacheImpl.class,"MCR^"+center);
		return (String[])list.toArray(new String[0]);
	}
	
	/**
	 * 获取所有的中心集
	 * @return String[] 中心集数组
	 * @throws Exception
	 */
	public String[] getAllCenter() throws Exception
	{
		// "MAC^" holds the list of all centers.
		List list = (List) CacheFactory.get(DistrictCacheImpl.class,"MAC^");
		return (String[])list.toArray(new String[0]);
	}
	
	/**
	 * 获取所有的地区id
	 * @return String[] 地区id数组
	 * @throws Exception
	 */
	public String[] getAllRegionIds() throws Exception
	{
		// "MAR^" holds the list of all region ids.
		List list = (List) CacheFactory.get(DistrictCacheImpl.class,"MAR^");
		return (String[])list.toArray(new String[0]);
	}
	
	/**
	 * description:根据centerType和centerValue和指定日期判断是否需要根据错版表配置修正region_id
	 * @param centerType
	 * @param centerValue
	 * @param currentDate
	 * @return 错版配置的regionId，无配置时为null
	 * @throws Exception
	 */
	private String getTransferRegionIdByCenterTypeAndCenterValue(String centerType, String centerValue, Date currentDate) throws Exception {
		String transferRegionId = null;
		// The filter is cached per id type ("BillId", "CustId", "AcctId", "UserId"); a missing
		// filter or a miss skips the CAU read and means no override.
		SimpleBloomFilter bloomFilter = (SimpleBloomFilter) CacheFactory.get(TransferCacheImpl.class, centerType);
		if (bloomFilter != null && bloomFilter.contains(centerValue)) {
			TransferBean bean = getTransferBean4Cau(centerType, centerValue, currentDate);
			if (bean != null) {
				// A matching interval with a blank region is treated as no override.
				if (!StringUtils.isBlank(bean.getRegionId())) {
					transferRegionId = bean.getRegionId();
				}
			}
		} else {
			transferRegionId = null;
		}
		return transferRegionId;
	}

	// 根据centerType和centerValue和指定日期从cau中获取 TransferBean
	private TransferBean getTransferBean4Cau(String centerType, String centerValue, Date date) throws Exception {
		TransferBean rtn = null;
		String key = null;

		if (StringUtils.isBlank(centerType)) {
			throw new Exception("centerType\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		if (StringUtils.isBlank(centerValue)) {
			throw new Exception("centerValue\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		// Null date defaults to now, which is what every one-argument lookup passes.
		if (date == null) {
			date = new Date();
		}
		// Key prefixes must match the ones setTransferBean2Cau writes; here the type is matched
		// case-sensitively.
		if (centerType.equals("BillId")) {
			key = "TB^" + centerValue;
		} else if (centerType.equals("CustId")) {
			key = "TC^" + centerValue;
		} else if (centerType.equals("AcctId")) {
			key = "TA^" + centerValue;
		} else if (centerType.equals("UserId")) {
			key = "TU^" + centerValue;
		} else {
			throw new Exception("\u93c3\u72b3\u7876\u7487\u55d7\u57c6\u9428\u52ec\u60e1\u9359\u75af\u6d46\u9366\u677f\u7af6\u7eeb\u8bf2\u7037:"
					+ centerType);
		}
		String val = (String) CauQuery.getInstance().get(key);

		if (!StringUtils.isBlank(val)) {
			// The stored value looks like "571,1000,2000;572,2000,3000;"; each entry splits on
			// commas into region, start and end.
			String[] entries = StringUtils.split(val, ";");
			// 错版链为空直接返回
			if (entries == null || entries.length == 0) {
				return rtn;
			}
			TransferBean beans[] = new TransferBean[entries.length];

			for (int i = 0; i < entries.length; i++) {

				String fields[] = StringUtils.split(entries[i], ",");
				// StringUtils.split drops empty tokens, so an entry like "571,,2000" has two
				// fields and is rejected with the entry text in the message.
				if (fields.length != 3) {
					throw new Exception("\u93c1\u7248\u5d41\u8e47\u5474\u300f\u7ed7\ufe40\u608e regionId,\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\ufffd,\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff\u93cd\u714e\u7d21,\u93c1\u7248\u5d41\u6d93\ufffd:"
							+ entries[i]);
				}
				String regionId = fields[0];
				// Start and end are epoch milliseconds; non-numeric text throws
				// NumberFormatException.
				Date start = new Date(Long.parseLong(fields[1]));
				Date end = new Date(Long.parseLong(fields[2]));

				beans[i] = new TransferBean(centerType, centerValue, regionId, start, end);
			}
			// 返回第一个包含指定日期的错版区间
			for (int i = 0; i < beans.length; i++) {
				Date start = beans[i].getStartDate();
				Date end = beans[i].getEndDate();
				// Both bounds are inclusive and chain order decides ties: with the value above,
				// date 2000 matches the first entry and yields region 571.
				if (date.getTime() <= end.getTime() && date.getTime() >= start.getTime()) {
					rtn = beans[i];
					break;
				}
			}
		}

		// Null when the key is blank, no entry has a usable format, or no interval covers the
		// date.
		return rtn;
	}
	
	/**
	 * Builds the override chain for one id and stores it on every CAU server. The current cycle
	 * must be a closed interval fully in the past; the optional next cycle must share its center
	 * value, have started and not yet ended, so together they cover now.
	 */
	public void setTransferBean2Cau(String centerType, TransferBean currentCycle, TransferBean nextCycle) throws Exception{
		if (currentCycle == null) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52ec\u669f\u93b9\ue1bb\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
		}
		// The builder grows as needed; the initial capacity does not limit the chain.
		StringBuilder sb = new StringBuilder(20);
		if (StringUtils.isBlank(currentCycle.getCenterValue())) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u522cd\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		if (StringUtils.isBlank(currentCycle.getRegionId())) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u5245egionId\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		Date currentCycleStartDate = currentCycle.getStartDate();
		Date currentCycleEndDate = currentCycle.getEndDate();
		if (currentCycleStartDate == null) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
		}
		if (currentCycleEndDate == null) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52ed\u7ca8\u93c9\u71b8\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
		}
		// End must be strictly after start; equal times are rejected.
		if (currentCycleEndDate.getTime() <= currentCycleStartDate.getTime()) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff[" + currentCycleEndDate
					+ "]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"
					+ currentCycleStartDate + "]");
		}
		// Start must be earlier than the current time.
		if (currentCycleStartDate.getTime() >= System.currentTimeMillis()) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5" + currentCycleStartDate
					+ "]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["
					+ new Date(System.currentTimeMillis()) + "]");
		}
		// End must also be earlier than the current time, so the current cycle has already
		// finished.
		if (currentCycleEndDate.getTime() >= System.currentTimeMillis()) {
			throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff[" + currentCycleEndDate
					+ "]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["
					+ new Date(System.currentTimeMillis()) + "]");
		}
		// Entry format matches what getTransferBean4Cau parses: region, start millis, end millis,
		// then ";".
		sb.append(currentCycle.getRegionId() + "," + currentCycleStartDate.getTime() + "," + currentCycleEndDate.getTime() + ";");

		if (nextCycle != null) {
			if (StringUtils.isBlank(nextCycle.getCenterValue())) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u522cd\u6d93\u5d88\u5158\u6d93\u8679\u2516");
			}
			if (StringUtils.isBlank(nextCycle.getRegionId())) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u5245egionId\u6d93\u5d88\u5158\u6d93\u8679\u2516");
			}
			// Both cycles are stored under one key built from the current cycle's value, so the
			// values must match exactly.
			if (!currentCycle.getCenterValue().equals(nextCycle.getCenterValue())) {
				throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u5222enterValue[" + currentCycle.getCenterValue()
						+ "]\u8e47\u5474\u300f\u935c\u5c7c\u7b05\u6d93\ue044\u61c6\u93c8\u71ba\u6b91centerValue["
						+ nextCycle.getCenterValue() + "]\u9429\u7a3f\u6093");
			}
			Date nextCycleStartDate = nextCycle.getStartDate();
			Date nextCycleEndDate = nextCycle.getEndDate();
			if (nextCycleStartDate == null) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
			}
			if (nextCycleEndDate == null) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
			}
			if (nextCycleEndDate.getTime() <= nextCycleStartDate.getTime()) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff[" + nextCycleEndDate
						+ "]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"
						+ nextCycleStartDate + "]");
			}
			// Start of the next cycle must be earlier than the current time.
			if (nextCycleStartDate.getTime() >= System.currentTimeMillis()) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5" + nextCycleStartDate
						+ "]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["
						+ new Date(System.currentTimeMillis()) + "]");
			}
			// End of the next cycle must be later than the current time, so the next cycle covers
			// now.
			if (nextCycleEndDate.getTime() <= System.currentTimeMillis()) {
				throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff[" + nextCycleEndDate
						+ "]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["
						+ new Date(System.currentTimeMillis()) + "]");
			}
			sb.append(nextCycle.getRegionId() + "," + nextCycleStartDate.getTime() + "," + nextCycleEndDate.getTime() + ";");
		}

		// 拼装错版链的key
		String key = null;
		String val = sb.toString();
		// The type is matched ignoring case, but the prefixes are the same ones the reader builds.
		if (centerType.equalsIgnoreCase("BillId")) {
			key = "TB^" + currentCycle.getCenterValue();
		} else if (centerType.equalsIgnoreCase("CustId")) {
			key = "TC^" + currentCycle.getCenterValue();
		} else if (centerType.equalsIgnoreCase("AcctId")) {
			key = "TA^" + currentCycle.getCenterValue();
		} else if (centerType.equalsIgnoreCase("UserId")) {
			key = "TU^" + currentCycle.getCenterValue();
		} else {
			throw new Exception("\u93c3\u72b3\u7876\u7487\u55d7\u57c6\u9428\u52ec\u60e1\u9359\u75af\u6d46\u9366\u677f\u7af6\u7eeb\u8bf2\u7037:"
					+ centerType);
		}

		// 存入缓存
		CauQuery.getInstance().setKeyAndValue2AllServerWithException(key, val);
		// Records the key and chain that were written.
		log.error("\u7481\u5267\u7586\u93bc\u54c4\u5f7f\u675e\ue100\u6e74\u752f\u509b\u669f\u93b9\u753cey=" + key + ",value=" + val);

	}
}

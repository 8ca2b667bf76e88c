/*
 * Works out which region an identifier belongs to (bill numbers, customer, account, user, order,
 * payment and VPMN group ids) and stores dated region transfers for the first four kinds. For
 * those four, a transfer record from CauQuery is checked first through
 * getTransferRegionIdByCenterTypeAndCenterValue. That method consults a per-type Bloom filter and
 * then getTransferBean4Cau, which parses "regionId,start,end;" entries. When no entry covers the
 * date, format rules apply: digits are cut out and mapped through DistrictCacheImpl "MNR^" keys,
 * number segments are looked up in ResNumHlrCacheImpl, or CauQuery is read with a letter-prefixed
 * key. setTransferBean2Cau writes the same value format under the same TB/TC/TA/TU keys that
 * getTransferBean4Cau reads.
 */
package com.ai.common.provider.ln.util;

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
 * 描述：<p>分中心常用函数工具类</p>
 */
public class CenterUtilImpl implements ICenterUtil{
	/**
	 * Used only by setTransferBean2Cau, to record each key and value it writes.
	 */
	private static transient Log log = LogFactory.getLog(CenterUtilImpl.class);
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByBillId(java.lang.String)
	 */
	public String getRegionIdByBillId(String billId)throws Exception{
		// A null date makes getTransferBean4Cau compare transfer ranges against the current system
		// time.
		return getRegionIdByBillId(billId,null);
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByBillId(java.lang.String, java.util.Date)
	 */
	public String getRegionIdByBillId(String billId,Date date) throws Exception {
		String rtn = null;
		// Blank input is reported through ExceptionUtil.throwBusinessException; the code below
		// indexes billIdCharArray[0], so an empty value must not get past this point.
		if(StringUtils.isBlank(billId)){
			ExceptionUtil.throwBusinessException("BAS0000002");
		}
		// 先从Cau中取中心转移记录，没有再按规则截取
		String transferRegionId = this.getTransferRegionIdByCenterTypeAndCenterValue("BillId", billId,date);
		if(!StringUtils.isBlank(transferRegionId)){
			return transferRegionId;
		}
		
		// The first four characters are read before any branch; those a shorter value lacks read as 0.
		char[] billIdCharArray = billId.toCharArray();
		int length = billIdCharArray.length;
		char first = billIdCharArray[0];
		char second = length > 1 ? billIdCharArray[1] : 0;
		char third = length > 2 ? billIdCharArray[2] : 0;
		char fourth= length > 3 ? billIdCharArray[3] : 0;
		// Stays -1 when the first character is not a digit, so the next test can only match a
		// leading digit 9.
		int firstIntValue = -1;
		if(Character.isDigit(first)){
			 firstIntValue = Integer.parseInt(String.valueOf(first));
		}
		// Example: "91234567890" has 11 characters, a leading 9 and a digit second, so
		// substring(1,3) gives "12", which is looked up as region number 12 under "MNR^12".
		if(Character.isDigit(first) && firstIntValue==9 && Character.isDigit(second) && length==11){
			// 以9开头的号码，用index = 1,2两位对照地域编号
			if(billId.length()!=11){
				ExceptionUtil.throwBusinessException("BAS0000003",billId);
			}
			String regionNumber = billId.substring(1,3);
			// If the third character is not a digit, new Long throws NumberFormatException instead
			// of the business exception.
			String regionId = this.getRegionIdByRegionNumber(new Long(regionNumber));
			if(StringUtils.isBlank(regionId)){
				ExceptionUtil.throwBusinessException("BAS0000004",billId);
			}
			rtn = regionId;
		}else if(Character.isLetter(first) && first=='D' && length==12){
			// 以D开头的12位号码，去掉D后按号段查HLR缓存
			if(billId.length()!=12){
				throw new Exception("\u93c8\u5d85\u59df\u9359\u98ce\u721c:"+billId+",\u7eef\u8364\u7cba\u9352\u3086\u67c7\u93c4\ue21c\u0429\u9354\u3125\ue194\u752f\ufe40\u5f7f\u942e\ufffd,\u6d63\u55d5\u7b09\u93c4\ufffd12\u6d63\ufffd");
			}
			// Only 12-character values starting with 'D' reach this branch; the leading letter is
			// stripped before the segment lookups.
			String regionId = null;
			// The longer prefix is tried first so that a more specific segment wins. Example:
			// "D12345678901" gives tmp "12345678901", prefix8 "12345678" and prefix7 "1234567".
			String tmp = billId.substring(1);
			String prefix8 = tmp.substring(0,8);
			String prefix7 = tmp.substring(0,7);
			// containsKey guards each read; a key cached with a blank value also falls through to
			// the 7-character prefix.
			if(CacheFactory.containsKey(ResNumHlrCacheImpl.class, prefix8)){
				regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix8);
			}
			if(StringUtils.isBlank(regionId) && CacheFactory.containsKey(ResNumHlrCacheImpl.class, prefix7)){
				regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix7);
			}
			// Unlike the default branch, this branch has no CauQuery fallback; an unresolved
			// segment ends in a business exception.
			if(StringUtils.isBlank(regionId)){
				ExceptionUtil.throwBusinessException("BAS0000004",billId);
			}
			rtn = regionId;
		}else if(
			// 89、1065、1258、400号段从Cau中取
			Character.isDigit(first)												//资源码1位数字0~9
			&&(
				(first =='8' && second =='9' && length == 11)						//标志位89
				|| (first =='1' && second =='0' && third =='6' && fourth =='5' && length == 14)	//标志位1065
				|| (first =='1' && second =='2' && third =='5' && fourth =='8' && length == 14)	//标志位1258
				|| (first =='4' && second =='0' && third =='0' && length == 10)	//标志位400
			)
		){
				// .query by cau properties
				String regionId = (String)CauQuery.getInstance().get("J" + billId);
				// These families (89 with 11 characters, 1065 and 1258 with 14, 400 with 10) skip
				// the HLR cache entirely. For example, "4001234567" is resolved only by the
				// CauQuery key "J4001234567", and a blank answer is a failure.
				if(StringUtils.isBlank(regionId)){
				    ExceptionUtil.throwBusinessException("BAS0000004",billId);
				}
			    rtn = regionId;
			
		// 走正常流程
		}else{
			String regionId = null;
			// Only 11-character values and 12-character values starting "0411" try the HLR cache.
			// Example: "13912345678" tries "13912345", then "1391234", then "139123456". Every
			// other length goes straight to CauQuery.
			if(length==11 || (length==12 && billId.startsWith("0411"))){
				// 先按号段前8位、前7位查HLR缓存
				String prefix8 = billId.substring(0,8);
				String prefix7 = billId.substring(0,7);
				if(CacheFactory.containsKey(ResNumHlrCacheImpl.class, prefix8)){
					regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix8);
				}
				if(StringUtils.isBlank(regionId) && CacheFactory.containsKey(ResNumHlrCacheImpl.class, prefix7)){
					regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix7);
				}
				if(StringUtils.isBlank(regionId)){
				    // 再用前9位判断
					String prefix9 = billId.substring(0,9);
				    if(CacheFactory.containsKey(ResNumHlrCacheImpl.class, prefix9)){
						regionId = (String)CacheFactory.get(ResNumHlrCacheImpl.class, prefix9);
					}
				}
			}
			// Any value the segment lookups left unresolved, including every other length, falls
			// back to CauQuery under "J" plus the bill id.
			if(StringUtils.isBlank(regionId)){
                // .query by cau properties
                regionId = (String)CauQuery.getInstance().get("J" + billId);
				if(StringUtils.isBlank(regionId)){
				    ExceptionUtil.throwBusinessException("BAS0000004",billId);
				}
			}
			rtn = regionId;
		}
		return rtn;
	}
	
	/* 
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByCustId(long)
	 */
	public String getRegionIdByCustId(long custId) throws Exception {
		return getRegionIdByCustId(custId,null);
	}
	
	/* 
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByCustId(long, Date)
	 */
	public String getRegionIdByCustId(long custId,Date date) throws Exception {
		// 先从Cau中取中心转移记录，没有再按规则截取
		String transferRegionId = this.getTransferRegionIdByCenterTypeAndCenterValue("CustId", String.valueOf(custId),date);
		if(!StringUtils.isBlank(transferRegionId)){
			return transferRegionId;
		}
		
		String rtn = null;
		// Length is that of the decimal form, so a negative id counts its minus sign.
		int len = String.valueOf(custId).length();
		// Example: 12345678901234 has 14 digits, so characters 2 and 3 give "34", mapped through
		// "MNR^34". The cache result is returned as is, so an unmapped number yields null.
		if(len==14){
			// 长度为14说明是新单
			String tmp = StringUtils.substring(String.valueOf(custId),2,4);
			rtn = this.getRegionIdByRegionNumber(new Long(tmp));
		}else{
			// .query by cau properties
			String regionId = (String)CauQuery.getInstance().get("C" + custId);
			// Other lengths are looked up under "C" plus the id; a blank answer throws a plain
			// Exception instead of a business exception.
			if(StringUtils.isBlank(regionId)){
				throw new Exception("\u7039\u3221\u57dbID:"+custId+",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
			}
		    rtn = regionId;
		}
		return rtn;
	}
	
	/* 
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByAcctId(long)
	 */
	public String getRegionIdByAcctId(long acctId) throws Exception {
		return getRegionIdByAcctId(acctId,null);
	}
	
	/* 
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByAcctId(long, Date)
	 */
	public String getRegionIdByAcctId(long acctId,Date date) throws Exception {
		// 先从Cau中取中心转移记录，没有再按规则截取
		String transferRegionId = this.getTransferRegionIdByCenterTypeAndCenterValue("AcctId", String.valueOf(acctId),date);
		if(!StringUtils.isBlank(transferRegionId)){
			return transferRegionId;
		}
		
		String rtn = null;
		int len = String.valueOf(acctId).length();
		// Accounts take characters 1 and 2, unlike customers, which take 2 and 3: 12345678901234
		// gives "23".
		if(len==14){
			// 长度为14说明是新单
			String tmp = StringUtils.substring(String.valueOf(acctId),1,3);
			rtn = this.getRegionIdByRegionNumber(new Long(tmp));
		}else{
			// .query by cau properties
			String regionId = (String)CauQuery.getInstance().get("A" + acctId);
			// The "A" prefix keeps account keys apart from the "C", "U" and "J" keys that share
			// the CauQuery store.
			if(StringUtils.isBlank(regionId)){
				throw new Exception("\u752f\u612d\u57dbID:"+acctId+",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
			}			
		    rtn = regionId;
		}
		return rtn;
	}
	
	/* 
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByUserId(long)
	 */
	public String getRegionIdByUserId(long userId) throws Exception {
		return getRegionIdByUserId(userId,null);
	}
	
	/* 
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByUserId(long, Date)
	 */
	public String getRegionIdByUserId(long userId,Date date) throws Exception {
		// 先从Cau中取中心转移记录，没有再按规则截取
		String transferRegionId = this.getTransferRegionIdByCenterTypeAndCenterValue("UserId", String.valueOf(userId),date);
		if(!StringUtils.isBlank(transferRegionId)){
			return transferRegionId;
		}
		String rtn = null;
		int len = String.valueOf(userId).length();
		// Same digit positions as accounts: 12345678901234 gives region number 23.
		if(len==14){
			// 长度为14说明是新单
			String tmp = StringUtils.substring(String.valueOf(userId),1,3);
			rtn = this.getRegionIdByRegionNumber(new Long(tmp));
		}else{
			// .query by cau properties
			String regionId = (String)CauQuery.getInstance().get("U" + userId);
			// Non-14-digit user ids are resolved only through the "U"-prefixed CauQuery key.
			if(StringUtils.isBlank(regionId)){
				throw new Exception("\u9422\u3126\u57dbID:"+userId+",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
			}			
		    rtn = regionId;
		}
		return rtn;
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByVpmnGroupId(long)
	 */
	public String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception {
		// No lookup is made; the first three characters of the decimal form are the region id,
		// e.g. 5711234 gives "571". StringUtils.substring clamps, so shorter values are returned
		// whole.
		return StringUtils.substring(String.valueOf(vpmnGroupId), 0, 3);
	}
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByOrderCode(String)
	 */
	public String getRegionIdByOrderCode(String orderCode) throws Exception{
		String rtn = null;
		// String.valueOf turns a null argument into "null", which then fails the length check
		// instead of throwing NullPointerException.
		String orderCodeStr = String.valueOf(orderCode);
		if(orderCodeStr.length()!=26)
		{
			ExceptionUtil.throwBusinessException("BAS0000015",orderCodeStr);
		}
		// The first three characters of a 26-character order code are returned directly as the
		// region id, without any cache lookup.
		rtn = StringUtils.substring(orderCodeStr,0,3);
		return rtn;
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByPaymentId(String)
	 */
	public String getRegionIdByPaymentId(String paymentId)throws Exception{
		String rtn = null;
		String paymentIdStr = String.valueOf(paymentId);
		if(paymentIdStr.length()!=25)
		{
			ExceptionUtil.throwBusinessException("BAS0000016",paymentIdStr);
		}
		// The last two characters are a region number. "07" parses to 7, so the cache key is
		// "MNR^7", not "MNR^07"; non-digits throw NumberFormatException.
		long regionTwoNumber = Long.parseLong(StringUtils.substring(paymentIdStr,23,25));
		rtn = this.getRegionIdByRegionNumber(new Long(regionTwoNumber));
		return rtn;
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByOrderId(long)
	 */
	public String getRegionIdByOrderId(long orderId) throws Exception {
		
		String orderIdStr = String.valueOf(orderId);
		// orderId为14位，地市编码以0开头时为13位
		if(orderIdStr.length()!=14 && orderIdStr.length()!=13)
		{
			ExceptionUtil.throwBusinessException("BAS0000217","14");
		}
		// Integer division by 10^11 keeps the digits above the last eleven. 57112345678901 gives
		// 571, and 5712345678901 (13 digits) gives 57, which leftPad turns into "057".
		long region = orderId / 100000000000l;
		return StringUtils.leftPad(String.valueOf(region), 3, '0');
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#isCrossByBillId(String[])
	 */
	public boolean isCrossByBillId(String[] billId) throws Exception {
		boolean rtn = false;
		// A null array counts as not crossing; an empty array reaches the loop branch and also
		// yields false.
		if(billId!=null){
			// 如果传入范围为1,直接判断是否跨区
			if(billId.length==1){
				String regionId = this.getRegionIdByBillId(billId[0]);
				if(!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId)){
					rtn = true;
				}
			}else{
				// Several numbers are compared only with each other, not with the running center:
				// two numbers from the same foreign region give false. Any failed lookup
				// propagates its exception.
				HashMap distinct = new HashMap();
				for (int i = 0; i < billId.length; i++) {
					String regionId = this.getRegionIdByBillId(billId[i]);
					distinct.put(regionId, regionId);
				}
				if(distinct.size()>1){
					// 去重后,如果大于1个区，代表跨区
					rtn = true;
				}
			}	
		}
		return rtn;
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#isCrossByRegionId(String[])
	 */
	public boolean isCrossByRegionId(String[] regionId) throws Exception {
		boolean rtn = false;
		if(regionId!=null){
			// 如果传入范围为1,直接判断是否跨区
			if(regionId.length==1){
				// The single-element check ignores case, but the HashMap below is case-sensitive,
				// so "a1" and "A1" count as two regions there.
				if(!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId[0])){
					rtn = true;
				}
			}else{
				HashMap distinct = new HashMap();
				for (int i = 0; i < regionId.length; i++) {
					distinct.put(regionId[i], regionId[i]);
				}
				if(distinct.size()>1){
					// 去重后,如果大于1个区，代表跨区
					rtn = true;
				}
			}	
		}
		return rtn;
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#isSelfBillId(String)
	 */
	public boolean isSelfBillId(String billId) throws Exception {
		// True whenever getRegionIdByBillId returns, whatever region it returns. Every exception,
		// including blank input or an unresolved number, becomes false.
		boolean rtn = false;
		try{
			this.getRegionIdByBillId(billId);
			rtn = true;
		}catch(Exception ex){
			rtn = false;
		}
		return rtn;
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getCenterByRegionId(String)
	 */
	public String getCenterByRegionId(String regionId) throws Exception {
		return DistrictUtil.getCenterByRegionId(regionId);
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionNumberByRegionId(String)
	 */
	public Long getRegionNumberByRegionId(String regionId) throws Exception {
		// DistrictCacheImpl keys carry a prefix: "MRN^" maps a region id to a number, "MNR^" the
		// reverse, "MCR^" a center to its regions, and "MAC^" and "MAR^" hold all centers and all
		// regions.
		return (Long)CacheFactory.get(DistrictCacheImpl.class,"MRN^"+regionId);
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdByRegionNumber(Long)
	 */
	public String getRegionIdByRegionNumber(Long regionNumber) throws Exception {
		// A null regionNumber throws NullPointerException here; the key uses the plain decimal
		// form, e.g. 7 gives "MNR^7".
		return (String)CacheFactory.get(DistrictCacheImpl.class,"MNR^"+regionNumber.toString());
	}

	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getRegionIdsByCenter(String)
	 */
	public String[] getRegionIdsByCenter(String center) throws Exception{
		// If the cache has no list for this center, the null result makes list.toArray throw
		// NullPointerException.
		List list = (List)CacheFactory.get(DistrictCacheImpl.class,"MCR^"+center);
		return (String[]) list.toArray(new String[0]);
	}
	
	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getAllCenter()
	 */
	public String[] getAllCenter() throws Exception{
		// The key has nothing after the separator; one cached list holds every center.
		List list = (List)CacheFactory.get(DistrictCacheImpl.class,"MAC^");
		return (String[]) list.toArray(new String[0]);
	}

	/*
	 * @see com.ai.common.util.interfaces.ICenterUtil#getAllRegionIds()
	 */
	public String[] getAllRegionIds() throws Exception{
		// Same pattern as getAllCenter, reading the single list of every region id.
		List list = (List)CacheFactory.get(DistrictCacheImpl.class,"MAR^");
		return (String[]) list.toArray(new String[0]);
	}
	
	/**
	 * 通过中心类型和中心值判断是否在Cau中有值，有的话按规则返回，没有的话直接返回空
	 * @param centerType
	 * @param centerValue
	 * @param currentDate 当前时间，如果不传则默认取系统时间
	 * @return 符合规则的地域ID
	 * @throws Exception
	 */
	private String getTransferRegionIdByCenterTypeAndCenterValue(String centerType, String centerValue, Date  currentDate) throws Exception{
		// Returns null when no transfer applies, which every caller treats as the signal to use
		// its format rules.
		String transferRegionId = null;
		
		// 判断中心类型对应的BloomFilter中是否存在
		SimpleBloomFilter bloomFilter =  (SimpleBloomFilter)CacheFactory.get(TransferCacheImpl.class, centerType);
		
		if (bloomFilter == null || !bloomFilter.contains(centerValue)) {
			transferRegionId = null;
		} else {
			TransferBean bean = getTransferBean4Cau(centerType,centerValue,currentDate);
			// A matching entry with a blank region is ignored, as if no transfer existed.
			if(bean!=null && !StringUtils.isBlank(bean.getRegionId())){
				transferRegionId = bean.getRegionId();
			}else{
				transferRegionId = null;
			}
		}
		return transferRegionId;
	}
	
	/**
	 * 从CAU中获取转移配置信息，并根据转移时间匹配，返回正确的Bean数据
	 * @param centerType 中心类型
	 * @param centerValue 中心值
	 * @param currentDate 当前时间，如果不传则默认取系统时间
	 * @return 匹配到的转移Bean数据
	 * @throws Exception
	 */
	private TransferBean getTransferBean4Cau(String centerType, String centerValue, Date currentDate)throws Exception{
		TransferBean rtn = null;
		String key = null;
		if(StringUtils.isBlank(centerType)){
			throw new Exception("centerType\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		if(StringUtils.isBlank(centerValue)){
			throw new Exception("centerValue\u6d93\u5d88\u5158\u6d93\u8679\u2516");
		}
		// The default date is taken once, so every entry is compared against the same instant.
		if(currentDate==null){
			currentDate = new Date();
		}
		// Center types are compared case-sensitively here, while setTransferBean2Cau ignores case,
		// so "billid" can be written but not read back.
		if(centerType.equals("BillId")){
			key = "TB" + "^" + centerValue;
		}else if(centerType.equals("CustId")){
			key = "TC" + "^" + centerValue;
		}else if(centerType.equals("AcctId")){
			key = "TA" + "^" + centerValue;
		}else if(centerType.equals("UserId")){
			key = "TU" + "^" + centerValue;
		}else{
			throw new Exception("\u93c3\u72b3\u7876\u7487\u55d7\u57c6\u9428\u52ec\u60e1\u9359\u75af\u6d46\u9366\u677f\u7af6\u7eeb\u8bf2\u7037:"+centerType);
		}
		
		// .query by cau properties
		String val = (String)CauQuery.getInstance().get(key);
		if(!StringUtils.isBlank(val)){
			// Example value "571,1000,2000;572,2000,3000;" yields two entries, each parsed into a
			// TransferBean before any range is checked.
			String[] entries = StringUtils.split(val, ";");
			if(entries!=null && entries.length!=0){
				TransferBean[] beans = new TransferBean[entries.length];
				for (int i = 0; i < entries.length; i++) {
					String[] fields = StringUtils.split(entries[i],",");
					// StringUtils.split merges adjacent separators, so "571,,2000" has two fields
					// and throws. A non-numeric time throws NumberFormatException.
					if(fields.length!=3){
						throw new Exception("\u93c1\u7248\u5d41\u8e47\u5474\u300f\u7ed7\ufe40\u608e regionId,\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\ufffd,\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff\u93cd\u714e\u7d21,\u93c1\u7248\u5d41\u6d93\ufffd:"+entries[i]);
					}
					String regionId = fields[0];
					Date start = new Date(Long.parseLong(fields[1]));
					Date end = new Date(Long.parseLong(fields[2]));
					beans[i] = new TransferBean(centerType, centerValue, regionId, start, end);
				}
				// Both bounds are inclusive and the first covering entry wins. At time 2000 the
				// example above returns region 571, although 572 also starts at 2000.
				for (int i = 0; i < beans.length; i++) {
					Date start = beans[i].getStartDate();
					Date end = beans[i].getEndDate();
					if(currentDate.getTime()<=end.getTime() && currentDate.getTime()>=start.getTime()){
						rtn = beans[i];
						break;
					}
				}
			}
		}
		// Null when CauQuery has nothing for the key or no entry covers the date.
		return rtn;
	}

    /**
     * 设置中心值转移范围
     * @param centerType 中心类型，为BillId,CustId,AcctId,UserId之一
     * @param currentCycle 转移当前周期
     * @param nextCycle 转移下一个周期，可以为空
     * @throws Exception
     *     Cau 结构定义 ：
     *          KEY=    TB^{BillId}
     *              或：TC^{CustId}
     *              或：TA^{AcctId}
     *              或：TU^{UserId}
     *
     *          VALUE=  {地域ID1},{起始时间的long型millisecond},{结束时间的long型millisecond};{地域ID2},{起始时间的long型millisecond},{结束时间的long型millisecond};
     */
    public void setTransferBean2Cau(String centerType, TransferBean currentCycle,TransferBean nextCycle)throws Exception{
        if(currentCycle==null){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52ec\u669f\u93b9\ue1bb\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
        }
        StringBuilder sb = new StringBuilder(20);
        
        // The current cycle's center value becomes the CauQuery key suffix, so it must be present.
        if(StringUtils.isBlank(currentCycle.getCenterValue())){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u522cd\u6d93\u5d88\u5158\u6d93\u8679\u2516");
        }
        
        if(StringUtils.isBlank(currentCycle.getRegionId())){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u5245egionId\u6d93\u5d88\u5158\u6d93\u8679\u2516");
        }
        
        Date currentCycleStartDate = currentCycle.getStartDate();
        Date currentCycleEndDate = currentCycle.getEndDate();
        if(currentCycleStartDate==null){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
        }
        if(currentCycleEndDate==null){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52ed\u7ca8\u93c9\u71b8\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
        }
        // The end must be strictly later than the start; equal times are rejected.
        if(currentCycleEndDate.getTime()<=currentCycleStartDate.getTime()){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+currentCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+currentCycleStartDate+"]");
        }
        
        // Together with the next check, this requires the current cycle to cover the present: it
        // has started and has not yet ended.
        if(currentCycleStartDate.getTime()>=System.currentTimeMillis()){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+currentCycleStartDate+"]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
        }
        
        if(currentCycleEndDate.getTime()<=System.currentTimeMillis()){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+currentCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
        }

        // Example: region "571" from 1000 to 2000 appends "571,1000,2000;", the format
        // getTransferBean4Cau splits on ";" and ",".
        sb.append(
                currentCycle.getRegionId()
                +","+currentCycleStartDate.getTime()
                +","+currentCycleEndDate.getTime()
                +";");

        // The next cycle is optional and must share the current cycle's center value. Because the
        // current cycle is appended first and reads pick the first covering entry, the current
        // cycle wins wherever the two ranges overlap.
        if(nextCycle!=null){

            if(StringUtils.isBlank(nextCycle.getCenterValue())){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u522cd\u6d93\u5d88\u5158\u6d93\u8679\u2516");
            }
            
            if(StringUtils.isBlank(nextCycle.getRegionId())){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u5245egionId\u6d93\u5d88\u5158\u6d93\u8679\u2516");
            }
            
            if(!currentCycle.getCenterValue().equals(nextCycle.getCenterValue())){
                throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u5222enterValue["+currentCycle.getCenterValue()+"]\u8e47\u5474\u300f\u935c\u5c7c\u7b05\u6d93\ue044\u61c6\u93c8\u71ba\u6b91centerValue["+nextCycle.getCenterValue()+"]\u9429\u7a3f\u6093");
            }
            
            Date nextCycleStartDate = nextCycle.getStartDate();
            Date nextCycleEndDate = nextCycle.getEndDate();
            if(nextCycleStartDate==null){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
            }
            if(nextCycleEndDate==null){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
            }
            if(nextCycleEndDate.getTime()<=nextCycleStartDate.getTime()){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+nextCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+nextCycleStartDate+"]");
            }
            
            // The next cycle must start strictly after the present.
            if(nextCycleStartDate.getTime()<=System.currentTimeMillis()){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+nextCycleStartDate+"]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
            }
            
            if(nextCycleEndDate.getTime()<=System.currentTimeMillis()){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+nextCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
            }
    
            sb.append(
                    nextCycle.getRegionId()
                    +","+nextCycleStartDate.getTime()
                    +","+nextCycleEndDate.getTime()
                    +";");
        }

        String key = null;
        String val = sb.toString();

        // Validation of both cycles runs before this, so an unknown center type is reported only
        // after the cycles pass, and nothing is written when any check fails. A null centerType
        // throws NullPointerException.
        if(centerType.equalsIgnoreCase("BillId")){
            key = "TB^"+currentCycle.getCenterValue();
        }else if(centerType.equalsIgnoreCase("CustId")){
            key = "TC^"+currentCycle.getCenterValue();
        }else if(centerType.equalsIgnoreCase("AcctId")){
            key = "TA^"+currentCycle.getCenterValue();
        }else if(centerType.equalsIgnoreCase("UserId")){
            key = "TU^"+currentCycle.getCenterValue();
        }else{
            throw new Exception("\u93c3\u72b3\u7876\u7487\u55d7\u57c6\u9428\u52ec\u60e1\u9359\u75af\u6d46\u9366\u677f\u7af6\u7eeb\u8bf2\u7037:"+centerType);
        }

        // .set by cau properties
        CauQuery.getInstance().setKeyAndValue2AllServerWithException(key, val);
        
        // Reached only when the write returned without throwing; the stored key and value are
        // logged at error level.
        log.error("\u7481\u5267\u7586\u93bc\u54c4\u5f7f\u675e\ue100\u6e74\u752f\u509b\u669f\u93b9\u753cey="+key+",value="+val);
    }
}

/*
 * Finds the region code for bill numbers, user ids, VPMN group ids, order codes and order ids, and
 * tells whether a set of numbers or region codes spans more than one region. Region data comes
 * from CacheFactory entries of BsCenterCacheImpl, keyed by a short prefix plus the value, and from
 * CauQuery entries, keyed by a one-letter prefix plus the id. Some ids carry their region in fixed
 * digit positions and are decoded directly; the rest fall back to CauQuery. getRegionIdByBillId
 * underlies isCrossByBillId and isSelfBillId.
 */
package com.ai.common.provider.bj.util;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.common.cache.BsCenterCacheImpl;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.TransferBean;
import com.ai.common.util.interfaces.ICenterUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CenterUtilImpl implements ICenterUtil{

    
    /**
     * 根据套餐號判断地市区号
     * 
     * @param billId
     * @return
     * @throws Exception
     */
    public String getRegionIdByBillId(final String billId) throws Exception 
    {
        String rtn=null;
        // 号码为空
        if(StringUtils.isBlank(billId))
            ExceptionUtil.throwBusinessException("BAS0000002");
        char[] billIdCharArray = billId.toCharArray();
        // 取出套餐號的指定位置字符
        int length = billIdCharArray.length;
        char first = billIdCharArray[0];
        // second falls back to char 0 for a one-character number; that is not a digit, so such
        // numbers take the CauQuery branch.
        char second = length > 1 ? billIdCharArray[1] : 0;
        
        // 判断第一位是不是数字
        boolean isFirstDigit = Character.isDigit(first);

        int firstIntValue = -1;
        if (isFirstDigit)
        {
            firstIntValue = Integer.parseInt(String.valueOf(first));
        }

        // 首位为9且第二位为数字
        if (isFirstDigit && firstIntValue == 9 && Character.isDigit(second))
        {
            // An 11-digit number starting with 9 carries its region number in the second digit.
            // For 91234567890 the digit 1 is looked up under cache key NR_1, and a blank result is
            // reported with code BAS0000004.
            if (length == 11)
            {
                // 取出第二位作为地市序号
                if(billId.length()!=11)
                    ExceptionUtil.throwBusinessException("BAS0000003",billId);
                
                String regionNumber = billId.substring(1, 2);
                String regionId = getRegionIdByRegionNumber(new Long(regionNumber));
                if(StringUtils.isBlank(regionId))
                    ExceptionUtil.throwBusinessException("BAS0000004",billId);
                
                rtn=regionId;
            }
            else
            {
                // Other numbers are looked up in CauQuery first under B plus the number, then
                // under W plus the number. The blank check that follows runs whichever lookup
                // produced the value.
                String regionId= (String) CauQuery.getInstance().get("B"+billId);
                if(StringUtils.isBlank(regionId))
                    regionId= (String) CauQuery.getInstance().get("W"+billId);
                    if(StringUtils.isBlank(regionId))
                        ExceptionUtil.throwBusinessException("BAS0000004",billId);
                        
               rtn=regionId;
            }

        }
        else
        {
            // The same B-then-W CauQuery fallback applies to numbers that do not start with 9
            // followed by a digit, including those whose first character is not a digit.
            String regionId= (String) CauQuery.getInstance().get("B"+billId);
            if(StringUtils.isBlank(regionId))
                regionId= (String) CauQuery.getInstance().get("W"+billId);
                if(StringUtils.isBlank(regionId))
                    ExceptionUtil.throwBusinessException("BAS0000004",billId);
            
            rtn=regionId;
        }
        return rtn;
    }

    /**
     * 根据客户ID判断地市区号
     * 
     * @param custId
     * @return
     * @throws Exception
     */
    public String getRegionIdByCustId(long custId) throws Exception
    {
        throw new Exception("Not support getRegionIdByCustId");
    }

    /**
     * 根据客户账号ID判断地市区号
     * 
     * @param acctId
     * @return
     * @throws Exception
     */
    public String getRegionIdByAcctId(long acctId) throws Exception
    {
        throw new Exception("Not support getRegionIdByAcctId");
    }

    /**
     * 根据客户用户ID判断地市区号
     * 
     * @param userId
     * @return
     * @throws Exception
     */
    public String getRegionIdByUserId(final long userId) throws Exception
    {
        String rtn= null;
        // A 14-digit user id has its region number as its second digit, the layout
        // SNUtilImpl.generatorUserId builds, so 41234567890123 maps through cache key NR_1. Ids of
        // any other length are looked up in CauQuery under U plus the id, and a blank result
        // raises a plain Exception.
        final int len = String.valueOf(userId).length();
        // 14位用户ID的第二位为地市序号
        if (len == 14)
        {
            String tmp = StringUtils.substring(String.valueOf(userId), 1, 2);
            rtn= getRegionIdByRegionNumber(new Long(tmp));
        }
        else
        {
            String  regionId= (String) CauQuery.getInstance().get("U"+userId);
            if(StringUtils.isBlank(regionId))
                throw new Exception("\u9422\u3126\u57dbID:"+userId+",\u6d93\u5d86\u69f8\u93c2\u626e\u90f4\u7f01\u70eeD,\u6d94\u71b6\u7b09\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD");
            
            rtn=regionId;
        }
        return rtn;
    }

    /**
     * 根据客VPMNID判断地市区号
     * 
     * @param vpmnGroupId
     * @return
     * @throws Exception
     */
    public String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception
    {
        // The id is padded to 10 digits and the first 3 are kept, which restores a leading zero
        // lost when generatorVpmnGroupId parsed the region prefix: 100000005 becomes 0100000005
        // and gives 010.
        return StringUtils.substring(StringUtils.leftPad(String.valueOf(vpmnGroupId), 10, '0'), 0, 3);
    }

    /**
     * 根据客订单CODE判断地市区号
     * 
     * @param orderCode
     * @return
     * @throws Exception
     */
    public String getRegionIdByOrderCode(String orderCode) throws Exception
    {
        String rtn= null;
        // String.valueOf turns a null code into "null", which fails the 26-character check like
        // any other wrong length. The first 3 characters are the region, as laid out by
        // SNUtilImpl.generatorOrderCode.
        final String orderCodeStr = String.valueOf(orderCode);
        if (orderCodeStr.length() != 26)
            ExceptionUtil.throwBusinessException("BAS0000015",orderCodeStr);
        
        rtn= StringUtils.substring(orderCodeStr, 0, 3);
        return rtn;
    }
    
    /**
     * 根据付款流水号判断地市编码
     * @param paymentId
     * @return
     * @throws Exception
     */
    public String getRegionIdByPaymentId(String paymentId) throws Exception{
        throw new Exception("Not support getRegionIdByPaymentId");
    }
    
    /**
     * 根据订单号判断出订单归属的地市
     * 规则:
     * 订单号：14位，前三位为地市编码，如010
     *@param orderId 
     *@return String 地市编码
     * @throws Exception
     */
    public String getRegionIdByOrderId(long orderId) throws Exception
    {
        String orderIdStr = String.valueOf(orderId);
        if (orderIdStr.length() != 14 && orderIdStr.length() != 13)
        	ExceptionUtil.throwBusinessException("BAS0000217","14");
        // Dividing by 10^11 keeps the leading digits: 10123456789012 gives 101, and the 13-digit
        // 1012345678901 gives 10, which is padded to 010.
        long region = orderId / 100000000000l;
        return StringUtils.leftPad(String.valueOf(region), 3, '0');
    }
    
    /**
     * 单个号码不属于本中心地市，或多个号码分属不同地市时，返回true
     * 
     * @param billId
     * @return
     * @throws Exception
     */
    public boolean isCrossByBillId(final String[] billId) throws Exception
    {
        // A null array gives false, and so does an empty one, since its distinct set stays empty.
        // A single number counts as cross when its region differs, ignoring case, from the current
        // center's region. Several numbers count as cross only when they map to more than one
        // region, even if that single region is not this center's. Any lookup failure propagates
        // to the caller.
        boolean rtn=false;
        if(billId!=null){
            if (billId.length == 1)
            {
                String regionId=getRegionIdByBillId(billId[0]);
                if (!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId))
                            rtn=true;
            }
            else
            {
                
                HashMap distinct= new HashMap();
                for(int i=0;i<billId.length;i++){
                    String regionId=getRegionIdByBillId(billId[i]);
                    distinct.put(regionId,regionId);                    
               }
                
                if(distinct.size()>1)
                    rtn=true;
            }
        }
        return rtn;
    }
    
    /**
     * 单个地市编码不是本中心地市，或多个地市编码互不相同时，返回true
     * 
     * @param regionId
     * @return
     * @throws Exception
     */
    public boolean isCrossByRegionId(final String[] regionId) throws Exception
    {
        // Same rules as isCrossByBillId, applied to region codes directly; here distinct codes are
        // compared case-sensitively as map keys.
        boolean rtn=false;
        if(regionId!=null){
            if (regionId.length == 1)
            {
                if (!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId[0]))
                           rtn=true;
            }
            else
            {
                
                HashMap distinct= new HashMap();
                for(int i=0;i<regionId.length;i++){
                    distinct.put(regionId[i],regionId[i]);
               }
                
                if(distinct.size()>1)
                    rtn=true;
            }
        }
        return rtn;
    }
    
    /**
     * 判断该套餐是否本省的
     * 
     * 
     */
    public boolean isSelfBillId(final String  billId) throws Exception
    {
        // Gives true whenever the number maps to some region without an exception, whichever
        // region that is; any exception gives false.
        boolean rtn=false;
        try{
            getRegionIdByBillId(billId);
            rtn=true;
        }catch(Exception ex){
            rtn=false;
        }
        return rtn;
    }
    
    /**
     * 根据地市编码从缓存获取所属中心
     */
    public String getCenterByRegionId(final String regionId) throws Exception
    {
 
        // Cache keys: RC_ maps a region to its center, RN_ a region to its number, NR_ a number to
        // its region, CR_ a center to its region list, AC_ holds all centers and AR_ all regions.
        return (String) CacheFactory.get(BsCenterCacheImpl.class,"RC_"+regionId);
    }
    
    public Long getRegionNumberByRegionId(final String regionId) throws Exception{
        return (Long) CacheFactory.get(BsCenterCacheImpl.class,"RN_"+regionId);
    }
    
    public String getRegionIdByRegionNumber(final Long regionNumber) throws Exception{
        return (String) CacheFactory.get(BsCenterCacheImpl.class,"NR_"+regionNumber.toString());
    }
    
    public String[] getRegionIdsByCenter(final String center) throws Exception{
        List list= (List) CacheFactory.get(BsCenterCacheImpl.class, "CR_"+center);
        // The cached List is copied into a new String array; a missing cache entry leaves list
        // null, and the toArray call then throws NullPointerException.
        return (String[]) list.toArray(new String[]{});
    }
    
    public String[] getAllCenter() throws Exception{
     	List list= (List) CacheFactory.get(BsCenterCacheImpl.class, "AC_");
    	return (String[]) list.toArray(new String[]{});
    }

	public String[] getAllRegionIds() throws Exception {
	     	List list= (List) CacheFactory.get(BsCenterCacheImpl.class, "AR_");
	    	return (String[]) list.toArray(new String[]{});		
	}

	public String getRegionIdByBillId(String billId, Date date) throws Exception {

		// The date-taking lookups and setTransferBean2Cau are unsupported and always throw.
		throw new Exception("Not support getRegionIdByBillId(String billId,Date date)");
	}

	public String getRegionIdByCustId(long custId, Date date) throws Exception {

		throw new Exception("Not support getRegionIdByBillId(String billId,Date date)");
	}

	public String getRegionIdByAcctId(long acctId, Date date) throws Exception {

		throw new Exception("Not support getRegionIdByAcctId(long acctId, Date date)");
	}

	public String getRegionIdByUserId(long userId, Date date) throws Exception {

		throw new Exception("Not support getRegionIdByUserId(long userId, Date date)");
	}

	public void setTransferBean2Cau(String centerType, TransferBean currentCycle, TransferBean nextCycle)
			throws Exception {
			
		throw new Exception("Not support setTransferBean2Cau(String centerType, TransferBean currentCycle, TransferBean nextCycle)");
	}
	
}

/*
 * Works out which region an identifier belongs to, for phone numbers (bill IDs), customer,
 * account, user, order, payment and VPMN group IDs. Some identifiers carry a two-digit region
 * number at a fixed position, which is turned into a region ID through the "MNR^" entries of
 * DistrictCacheImpl. Bill IDs are matched by number-segment prefixes in ResNumHlrCacheImpl. Other
 * cases fall back to a CauQuery lookup keyed by a one-letter type tag plus the identifier. The
 * same stores answer center and region listings and cross-region checks, and CauQuery also holds
 * transfer records written as "regionId,startMillis,endMillis;" entries under "T?^" keys.
 */
package com.ai.common.provider.telenor.util;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.common.cache.DistrictCacheImpl;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.DistrictUtil;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.TransferBean;
import com.ai.common.util.interfaces.ICenterUtil;
import com.ai.common.cache.ResNumHlrCacheImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields; results come from CacheFactory, CauQuery, CenterFactory or the digits of
 * the identifier itself.
 */
public class CenterUtilImpl implements ICenterUtil
{
    /**
     * Only written to by setTransferBean2Cau, after a transfer record has been stored.
     */
    transient private static Log log = LogFactory.getLog(CenterUtilImpl.class);
    
    public CenterUtilImpl()
    {
    }
    /**
     * 根据号码获取区县ID
     */
    public String getRegionIdByBillId(String billId) throws Exception
    {
        return this.getRegionIdByBillId(billId, null);
    }

    /**
     * 根据号码获取区县ID
     * 依次按号段规则、号段缓存和CAU查询识别
     */
    public String getRegionIdByBillId(String billId, Date date)
            throws Exception
    {
        String rtn = null;
        // Blank input is rejected with BAS0000002 before any length or character access, so the
        // checks below only run on a non-blank string.
        if(StringUtils.isBlank(billId)){
            ExceptionUtil.throwBusinessException("BAS0000002");
        }
        // The first four characters are read right below, so anything shorter fails here with a
        // plain Exception rather than an index error.
        if (billId.length() < 4)
        {
            throw new Exception("BillId length cannot be less than 4");
        }
        char[] billIdCharArray = billId.toCharArray();
        int length=billIdCharArray.length;

        char first = billIdCharArray[0];
        char second = billIdCharArray[1];
        char third = billIdCharArray[2];
        char fourth = billIdCharArray[3];
        //数字类型第一字母
        int firstIntValue=-1;
        // firstIntValue stays -1 for a non-digit first character, so the 9-prefix test below
        // cannot match letters.
        boolean isFirstDigit=Character.isDigit(first);
        if(isFirstDigit)
        {//是数字
            firstIntValue=Integer.parseInt(String.valueOf(first));
        }
        //以9开头的11位号码，第2、3位为地市编号
        if(isFirstDigit&&firstIntValue==9&&Character.isDigit(second)&&length==11)
        {//以9开头且第二位为数字
            if (billId.length() != 11)
            {
                ExceptionUtil.throwBusinessException("BAS0000003",billId);
            }
            // Characters 2 and 3 hold the region number. For "91234567890" this gives "12", so the
            // lookup is "MNR^12". A leading zero is dropped by the Long conversion: "905..." gives
            // 5 and the key "MNR^5".
            String regionNumber = billId.substring(1, 3);
            String regionId = this.getRegionIdByRegionNumber(new Long(regionNumber));
            // A number whose region digits have no district mapping is reported as BAS0000004 with
            // the bill ID.
            if(org.apache.commons.lang.StringUtils.isBlank(regionId)){
                ExceptionUtil.throwBusinessException("BAS0000004",billId);
            }
            rtn =regionId;
        }else if(Character.isLetter(first)&&first=='D'&&length==12){ 
            //以D开头的12位号码，去掉D后按号段匹配
            if (billId.length() != 12)
            {
                throw new Exception("\u93c8\u5d85\u59df\u9359\u98ce\u721c:"+billId+",\u7eef\u8364\u7cba\u9352\u3086\u67c7\u93c4\ue21c\u0429\u9354\u3125\ue194\u752f\ufe40\u5f7f\u942e\ufffd,\u6d63\u55d5\u7b09\u93c4\ufffd12\u6d63\ufffd");
            }
            String regionId = null;
            // Dropping the leading D leaves 11 digits, matched like an ordinary mobile number. For
            // "D13812345678" the prefixes are "13812345" and then "1381234"; the 8-digit segment
            // is tried first, so the longer, more specific segment wins.
            String tmp = billId.substring(1);
            String prefix8=tmp.substring(0,8);
            String prefix7=tmp.substring(0,7);
            // containsKey is checked before get, so a missing segment leaves regionId null instead
            // of reading an absent entry.
            if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix8)){
                regionId=(String)CacheFactory.get(ResNumHlrCacheImpl.class,prefix8);
            }
            if(StringUtils.isBlank(regionId)){
                //再用7位匹配
                if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix7)){
                    regionId=(String)CacheFactory.get(ResNumHlrCacheImpl.class,prefix7);
                }
            }
            // D-prefixed numbers have no CauQuery fallback, so a miss on both prefixes ends in
            // BAS0000004.
            if(StringUtils.isBlank(regionId)){
                ExceptionUtil.throwBusinessException("BAS0000004",billId);
            }
            rtn =regionId;
            
        }else if((isFirstDigit&&(first=='8'&&second=='9'&&length==11))
                ||(first=='1'&&second=='0'&&third=='6'&&fourth=='5'&&length==14)
                ||(first=='1'&&second=='2'&&third=='5'&&fourth=='8'&&length==14)
                ||(first=='4'&&second=='0'&&third=='0'&&length==10)){
            //特定号段直接从CAU查询
            String regionId = (String) CauQuery.getInstance().get("J"+billId);
            // Four ranges skip the segment cache and go straight to CauQuery: 11-digit numbers
            // starting 89, 14-digit numbers starting 1065 or 1258, and 10-digit numbers starting
            // 400. The key is "J" plus the whole number, and a blank answer raises BAS0000004.
            if (StringUtils.isBlank(regionId))
            {
                ExceptionUtil.throwBusinessException("BAS0000004",billId);
            }
            rtn = regionId;
            
        }else{    
            // Every other number is tried against the segment cache by length first, then against
            // CauQuery with a "J" key when the cache gives nothing.
            String regionId=null;
            // The order is 8, then 7, then 9 characters; the 9-character try runs only when both
            // shorter ones miss. For "13812345678" the probes are "13812345", "1381234" and
            // "138123456". A 12-character number qualifies only when it starts with "0411".
            if(length==11||(length==12&&billId.startsWith("0411"))){
            	//取出8位
                String prefix8=billId.substring(0,8);
                String prefix7=billId.substring(0,7);
                //先用8位匹配
                if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix8)){
                    regionId=(String)CacheFactory.get(ResNumHlrCacheImpl.class,prefix8);
                }
                if(StringUtils.isBlank(regionId)){
                    //再用7位匹配
                    if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix7)){
                        regionId=(String)CacheFactory.get(ResNumHlrCacheImpl.class,prefix7);
                    }
                	if (StringUtils.isBlank(regionId)) {
                		//再用9位匹配
                        String prefix9 = billId.substring(0,9);
                        if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix9)){
                        	regionId=(String)CacheFactory.get(ResNumHlrCacheImpl.class,prefix9);
                        }
                	}
                }
            }else if(length==6||length==7||length==8){
            	//用前两位匹配
                String prefix2=billId.substring(0,2);
                // Short numbers of 6 to 8 characters are matched on their first two characters
                // alone; for "8765432" the key is "87".
                if(CacheFactory.containsKey(ResNumHlrCacheImpl.class,prefix2)){
                    regionId=(String)CacheFactory.get(ResNumHlrCacheImpl.class,prefix2);
                }
            }
            // Lengths matched by neither branch above (for example 9, 10 without the 400 prefix,
            // or 13) reach this point with regionId still null and are resolved only through
            // CauQuery.
            if(StringUtils.isBlank(regionId)){
            	//号段缓存中未找到时从CAU查询
                regionId = (String) CauQuery.getInstance().get("J"+billId);
                if (StringUtils.isBlank(regionId))
                {
                    ExceptionUtil.throwBusinessException("BAS0000004",billId);
                }
            }
            rtn = regionId;
        }
        return rtn;

    }

    /**
     * 根据客户ID获取区县ID
     */
    public String getRegionIdByCustId(long custId) throws Exception {
        return this.getRegionIdByCustId(custId, null);
    }
    
    /**
     * 根据客户ID获取区县ID
     * 14位时第3、4位为地市编号，否则从CAU查询
     */
    public String getRegionIdByCustId(long custId,Date date) throws Exception {
        String rtn = null;
        // The length is that of the decimal text of the ID, so only IDs with exactly 14 digits
        // take the positional path.
        int len = String.valueOf(custId).length();
        if (len == 14) {
            // For 14-digit customer IDs the region number sits at indexes 2 and 3. For
            // 12345678901234 this gives "34", looked up as "MNR^34".
            String tmp = StringUtils.substring(String.valueOf(custId),2,4);
            rtn = this.getRegionIdByRegionNumber(new Long(tmp));
        } else {
            // Any other length goes to CauQuery under "C" plus the ID. A blank answer is
            // BAS0000022.
            String regionId =(String)CauQuery.getInstance().get("C"+custId);
            if(StringUtils.isBlank(regionId)){
                ExceptionUtil.throwBusinessException("BAS0000022",custId+"");
            }
            rtn =regionId;
        }
        return rtn;
    }

    /**
     * 根据账户ID获取区县ID
     */
    public String getRegionIdByAcctId(long acctId) throws Exception {
        return this.getRegionIdByAcctId(acctId, null);
    }
    
    /**
     * 根据账户ID获取区县ID
     * 14位时第2、3位为地市编号，否则从CAU查询
     */
    public String getRegionIdByAcctId(long acctId,Date date) throws Exception {
        String rtn = null;
        int len = String.valueOf(acctId).length();
        String regionId = null;
        if (len == 14) {
            // Account IDs carry the region number at indexes 1 and 2, one place earlier than
            // customer IDs. For 12345678901234 this gives "23".
            String tmp = StringUtils.substring(String.valueOf(acctId),1,3);
            rtn = this.getRegionIdByRegionNumber(new Long(tmp));
        } else {
            // Non-14-digit accounts are looked up under "A" plus the ID, and a blank answer raises
            // BAS0000021.
            regionId =(String)CauQuery.getInstance().get("A"+acctId);
            if(StringUtils.isBlank(regionId)){
                ExceptionUtil.throwBusinessException("BAS0000021",acctId+"");
            }
            rtn =regionId;
        }
        return rtn;
    }
    /**
     * 根据用户ID获取区县ID
     */
    public String getRegionIdByUserId(long userId) throws Exception {
        return this.getRegionIdByUserId(userId,null);
    }

    /**
     * 根据用户ID获取区县ID
     * 14位时第2、3位为地市编号，否则从CAU查询
     */
    public String getRegionIdByUserId(long userId,Date date) throws Exception {
        String rtn = null;
        int len = String.valueOf(userId).length();
        String regionId = null;
        if (len == 14) {
            // Same layout as account IDs: indexes 1 and 2, so 12345678901234 yields "23".
            String tmp = StringUtils.substring(String.valueOf(userId),1,3);
            rtn = this.getRegionIdByRegionNumber(new Long(tmp));
        } else {
            // Non-14-digit users are looked up under "U" plus the ID, and a blank answer raises
            // BAS0000020.
            regionId =(String)CauQuery.getInstance().get("U"+userId);
            if(StringUtils.isBlank(regionId)){
                ExceptionUtil.throwBusinessException("BAS0000020",userId+"");
            }
            rtn =regionId;
        }
        return rtn;
    }

    /**
     * 根据VPMN集团ID获取区县ID，取前3位
     */
    public String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception {
        // No lookup takes place: the first three digits are returned as the region ID, e.g.
        // 57012345 gives "570". StringUtils.substring clamps the end, so an ID shorter than three
        // digits comes back whole.
        return StringUtils.substring(String.valueOf(vpmnGroupId),0,3);
    }

    /**
     * 根据订单编码获取区县ID，编码须为26位，取前3位
     */
    public String getRegionIdByOrderCode(String orderCode) throws Exception {
        String rtn = null;
        // String.valueOf turns a null code into the 4-character text "null", so null fails the
        // length check instead of throwing a NullPointerException.
        String orderCodeStr = String.valueOf(orderCode);
        if (orderCodeStr.length() != 26) {            
            ExceptionUtil.throwBusinessException("BAS0000015",orderCodeStr);
        }
        // The region ID is taken straight from the first three characters, with no cache lookup.
        rtn = StringUtils.substring(orderCodeStr, 0, 3);
        return rtn;
    }

    /**
     * 根据交易流水号获取区县ID，流水号须为25位，最后两位为地市编号
     */
    public String getRegionIdByPaymentId(String paymentId) throws Exception {
        String rtn = null;
        // As with order codes, a null payment ID becomes "null" and fails the 25-character check.
        String paymentIdStr = String.valueOf(paymentId);        
        if (paymentIdStr.length() != 25) {
            ExceptionUtil.throwBusinessException("BAS0000016",paymentIdStr);
        }
        // Indexes 23 and 24 are the last two characters. For an ID ending in "07" this parses to 7
        // and resolves through "MNR^7". A non-numeric tail throws NumberFormatException from
        // parseLong.
        long regionTwoNumber = Long.parseLong(StringUtils.substring(
                                paymentIdStr, 23, 25));
        rtn = this.getRegionIdByRegionNumber(new Long(regionTwoNumber));
        return rtn;
    }

    /**
     * 根据订单编号获取区县ID，编号须为14位，取第2至4位
     */
    public String getRegionIdByOrderId(long orderId) throws Exception {
        String orderIdStr = String.valueOf(orderId);
        // The detail passed with BAS0000217 is the required length, not the rejected ID.
        if(orderIdStr.length()!=14){
            ExceptionUtil.throwBusinessException("BAS0000217","14");
        }
        // Returns characters 2 to 4 as the region ID; 12345678901234 gives "234".
        return orderIdStr.substring(1,4);
    }

    /**
     * 根据billId列表判断是否跨区县
     */
    public boolean isCrossByBillId(String[] billId) throws Exception
    {
        boolean rtn = false;
        // A null array is treated as not crossing regions.
        if(billId!=null)
        {
            // With a single number, "cross" means its region differs, ignoring case, from the
            // region of the current center. Any failure to resolve the number propagates instead
            // of returning false.
            if(billId.length==1)
            {
                String regionId = this.getRegionIdByBillId(billId[0]);
                if(!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId))
                {
                    rtn = true;
                }
            }
            else
            {
                // With several numbers the current center is not consulted: the result is true
                // only if they resolve to two or more distinct regions. An empty array leaves the
                // map empty and returns false.
                HashMap distinct = new HashMap();
                for(int i = 0;i<billId.length;i++)
                {
                    String regionId = this.getRegionIdByBillId(billId[i]);
                    distinct.put(regionId,regionId);
                }
                if(distinct.size()>1){
                    rtn = true;
                }
            }
        }
        return rtn;
    }

    /**
     * 根据regionId列表判断是否跨区县
     */
    public boolean isCrossByRegionId(String[] regionId) throws Exception
    {
        boolean rtn = false;
        if(regionId!=null)
        {
            if(regionId.length==1)
            {
                // If the single entry is null, equalsIgnoreCase returns false, so the result is
                // true.
                if(!CenterFactory.getCenterInfo().getRegion().equalsIgnoreCase(regionId[0]))
                {
                    rtn = true;
                }
            }
            else
            {
                // Region IDs are used directly, with no resolution step. HashMap accepts a null
                // key, so null entries count as one more distinct value.
                HashMap distinct = new HashMap();
                for(int i = 0;i<regionId.length;i++)
                {
                    distinct.put(regionId[i],regionId[i]);
                }
                if(distinct.size()>1){
                    rtn = true;
                }
            }
        }
        return rtn;
    }

    /**
     * 判断号码是否能识别出区县
     */
    public boolean isSelfBillId(String billId) throws Exception
    {
        boolean rtn = false;
        // Any exception from resolution, such as a blank or short number, a missing mapping or a
        // cache error, is turned into false, so callers never see the cause.
        try
        {
            this.getRegionIdByBillId(billId);
            rtn = true;
        }
        catch(Exception ex)
        {
            rtn = false;
        }
        return rtn;
    }

    /**
     * 返回regionId对应的Center
     */
    public String getCenterByRegionId(String regionId) throws Exception
    {
        return DistrictUtil.getCenterByRegionId(regionId);
    }
     /**
     * 返回regionId对应的regionNumber
     */
    public Long getRegionNumberByRegionId(String regionId) throws Exception{
        // "MRN^" maps a region ID to its number; getRegionIdByRegionNumber uses the reverse "MNR^"
        // key.
        return (Long)CacheFactory.get(DistrictCacheImpl.class,"MRN^"+regionId);
    }
    /**
     * 返回regionNumber对应的regionId
     */
    public String getRegionIdByRegionNumber(Long regionNumber) throws Exception{
        // regionNumber must be non-null, since toString is called on it to build the key.
        return (String)CacheFactory.get(DistrictCacheImpl.class,"MNR^"+regionNumber.toString());
    }
    /**
     * 返回center对应的regionIds
     */
    public String[] getRegionIdsByCenter(String center) throws Exception{
        List list = (List)CacheFactory.get(DistrictCacheImpl.class,"MCR^"+center);
        // Relies on the district cache holding a List under "MCR^" plus the center; toArray then
        // copies it into a String array.
        return (String[])list.toArray(new String[0]);
    }
    /**
     * 返回所有的center
     */
    public String[] getAllCenter() throws Exception
    {
        List list = (List)CacheFactory.get(DistrictCacheImpl.class,"MAC^");
        return (String[])list.toArray(new String[0]);
    }
    /**
     * 获取所有的区县Id
     */
    public String[] getAllRegionIds() throws Exception
    {
        List list = (List)CacheFactory.get(DistrictCacheImpl.class,"MAR^");
        return (String[])list.toArray(new String[0]);
    }

    /**
     * 从cau中获取某个参数在指定时间所属的迁移信息
     */
    private TransferBean getTransferBean4Cau(String centerType,String centerValue,Date date) throws Exception
    {
        // Reading counterpart of setTransferBean2Cau: it returns the stored transfer cycle that
        // covers the given date, or null.
        TransferBean rtn = null;
        String key = null;
        if(StringUtils.isBlank(centerType)){
            throw new Exception("centerType\u6d93\u5d88\u5158\u6d93\u8679\u2516");
        }
        if(StringUtils.isBlank(centerValue)){
            throw new Exception("centerValue\u6d93\u5d88\u5158\u6d93\u8679\u2516");
        }
        // A null date means the cycle in force at the moment of the call.
        if(date==null){
            //默认为当前时间
            date = new Date();
        }
        // centerType must exactly match BillId, CustId, AcctId or UserId here; each maps to its
        // own one-letter "T?^" key prefix.
        if(centerType.equals("BillId")){
            key = "TB^"+centerValue;
        }else if(centerType.equals("CustId")){
            key = "TC^"+centerValue;
        }else if(centerType.equals("AcctId")){
            key = "TA^"+centerValue;
        }else if(centerType.equals("UserId")){
            key = "TU^"+centerValue;
        }else{
            throw new Exception("\u93c3\u72b3\u7876\u7487\u55d7\u57c6\u9428\u52ec\u60e1\u9359\u75af\u6d46\u9366\u677f\u7af6\u7eeb\u8bf2\u7037:"+centerType);
        }
        String val = (String)CauQuery.getInstance().get(key);
        // No stored value means no transfer is recorded, and null is returned.
        if(StringUtils.isBlank(val)){
            //当前值为空
            return rtn;
        }
        // StringUtils.split drops empty tokens, so the trailing ";" written by setTransferBean2Cau
        // does not produce an empty entry. "R1,1000,2000;R2,2000,3000;" yields two entries.
        String[] entries = StringUtils.split(val,";");
        if(entries==null || entries.length==0){
            return rtn;
        }
        TransferBean[] beans = new TransferBean[entries.length];
        for(int i=0;i<entries.length;i++){
            String[] fields= StringUtils.split(entries[i],",");
            // Each entry must have exactly three fields (region, start millis, end millis); one
            // malformed entry aborts the whole read.
            if(fields.length!=3){
                throw new Exception("\u93c1\u7248\u5d41\u8e47\u5474\u300f\u7ed7\ufe40\u608e regionId,\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\ufffd,\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff\u93cd\u714e\u7d21,\u93c1\u7248\u5d41\u6d93\ufffd:"+entries[i]);
            }
            String regionId = fields[0];
            // Start and end are stored as epoch milliseconds and rebuilt as Dates here.
            Date start = new Date(Long.parseLong(fields[1]));
            Date end = new Date(Long.parseLong(fields[2]));
            beans[i] = new TransferBean(centerType,centerValue,regionId,start,end);
        }
        //查出包含date的时段
        for(int i=0;i<beans.length;i++){
            Date start = beans[i].getStartDate();
            Date end = beans[i].getEndDate();
            // Both bounds are inclusive and the first match wins. With
            // "R1,1000,2000;R2,2000,3000;" a date at 2000 ms returns R1, because the current cycle
            // is written first.
            if(date.getTime()<=end.getTime()&&date.getTime()>=start.getTime()){
                rtn = beans[i];
                break;
            }
        }
        // If no cycle covers the date, the result is null.
        return rtn;
    }
    /**
     * 将某个参数的迁移信息放置到cau中
     */
    public void setTransferBean2Cau(String centerType,TransferBean currentCycle,TransferBean nextCycle) throws Exception
    {
        // A current cycle is required; the next cycle is optional.
        if(currentCycle==null){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52ec\u669f\u93b9\ue1bb\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
        }
        StringBuilder sb = new StringBuilder(20);
        if(StringUtils.isBlank(currentCycle.getCenterValue())){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u522cd\u6d93\u5d88\u5158\u6d93\u8679\u2516");
        }
        if(StringUtils.isBlank(currentCycle.getRegionId())){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u5245egionId\u6d93\u5d88\u5158\u6d93\u8679\u2516");
        }
        //判断当前账期开始时间，结束时间不能为空
        Date currentCycleStartDate=currentCycle.getStartDate();
        Date currentCycleEndDate= currentCycle.getEndDate();
        if(currentCycleStartDate==null){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
        }
        if(currentCycleEndDate==null){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u52ed\u7ca8\u93c9\u71b8\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
        }
        //判断当前账期结束时间不能小于等于开始时间
        if(currentCycleEndDate.getTime()<= currentCycleStartDate.getTime()){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+currentCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+currentCycleStartDate+"]");
        }
        //判断当前账期开始时间必须早于当前时间
        if(currentCycleStartDate.getTime()>=System.currentTimeMillis()){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+currentCycleStartDate+"]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
        }
        //判断当前账期结束时间必须晚于当前时间
        if(currentCycleEndDate.getTime()<=System.currentTimeMillis()){
            throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+currentCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
        }
        // The current cycle is serialized first as "regionId,startMillis,endMillis;", e.g.
        // "R1,1000,2000;". The reader returns the first covering entry, so this order gives it
        // priority on a shared boundary.
        sb.append(currentCycle.getRegionId()+","+currentCycleStartDate.getTime()+","+currentCycleEndDate.getTime()+";");
        // When given, the next cycle must share the current cycle's centerValue, have an end after
        // its start, and lie entirely in the future.
        if(nextCycle!=null){
            if(StringUtils.isBlank(nextCycle.getCenterValue())){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u522cd\u6d93\u5d88\u5158\u6d93\u8679\u2516");
            }
            if(StringUtils.isBlank(nextCycle.getRegionId())){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u5245egionId\u6d93\u5d88\u5158\u6d93\u8679\u2516");
            }
            //判断下个账期和当前账期centerValue是否相同
            if(!currentCycle.getCenterValue().equals(nextCycle.getCenterValue())){
                throw new Exception("\u8930\u64b3\u58a0\u935b\u3126\u6e61\u9428\u5222enterValue["+currentCycle.getCenterValue()+"]\u8e47\u5474\u300f\u935c\u5c7c\u7b05\u6d93\ue044\u61c6\u93c8\u71ba\u6b91centerValue["+nextCycle.getCenterValue()+"]\u9429\u7a3f\u6093");
            }
            //判断下个账期开始时间，结束时间不能为空
            Date nextCycleStartDate = nextCycle.getStartDate();
            Date nextCycleEndDate = nextCycle.getEndDate();
            if(nextCycleStartDate==null){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
            }
            if(nextCycleEndDate==null){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u9428\u52eb\u7d11\u6fee\u5b2b\u6902\u95c2\u7fe0\u7b09\u9473\u6212\u8d1f\u7ecc\ufffd");
            }
            //判断下个账期结束时间不能小于等于开始时间
            if(nextCycleEndDate.getTime()<=nextCycleStartDate.getTime()){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+nextCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+nextCycleStartDate+"]");
            }
            //判断下个账期开始时间必须晚于当前时间
            if(nextCycleStartDate.getTime()<=System.currentTimeMillis()){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u5bee\ufffd\u6fee\u5b2b\u6902\u95c2\u78b5"+nextCycleStartDate+"]\u6d93\u5d88\u5158\u6fb6\u0442\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
            }
            //判断下个账期结束时间必须晚于当前时间
            if(nextCycleEndDate.getTime()<=System.currentTimeMillis()){
                throw new Exception("\u6d93\u5b29\u91dc\u935b\u3126\u6e61\u7f01\u64b4\u6f6b\u93c3\u5815\u68ff["+nextCycleEndDate+"]\u6d93\u5d88\u5158\u704f\u5fce\u7c2c\u7edb\u5909\u7c2c\u8930\u64b3\u58a0\u93c3\u5815\u68ff["+new Date(System.currentTimeMillis())+"]");
            }
            // Appended after the current cycle, so the stored value holds at most two entries.
            sb.append(nextCycle.getRegionId()+","+nextCycleStartDate.getTime()+","+nextCycleEndDate.getTime()+";");
        }
        // The key comes from the current cycle's centerValue. centerType is matched here ignoring
        // case, and only after both cycles have passed validation.
        String key = null;
        String val = sb.toString();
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
        // The log line below is written only if this write returns normally.
        CauQuery.getInstance().setKeyAndValue2AllServerWithException(key,val);
        log.error("\u7481\u5267\u7586\u93bc\u54c4\u5f7f\u675e\ue100\u6e74\u752f\u509b\u669f\u93b9\u753cey="+key+",value="+val);
    }
}

/*
 * Builds numeric and string identifiers by adding a type prefix, a region part and a value from
 * ServiceManager's id generator, drawn under a named sequence. Customer ids keep their type in the
 * second of fourteen digits. getCustTypeByCustomerId reads that digit back, and for ids of any
 * other length it looks the type up in the CauQuery cache. Order and payment codes are strings
 * made of a yyyyMMddHHmmss timestamp, a letter and an eight-digit zero-padded sequence. Each
 * no-argument overload throws.
 */
package com.ai.common.provider.telenor.util;

import com.ai.appframe2.common.ServiceManager;
import com.ai.common.cau.query.CauQuery;
import com.ai.common.util.CenterUtil;
import com.ai.common.util.ExceptionUtil;
import com.ai.common.util.TimeUtil;
import com.ai.common.util.interfaces.ISNUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;

public class SNUtilImpl implements ISNUtil{
    /**
     * Computes 2·10^13 + custType·10^12 + regionNumber·10^10 + sequence. For type 1, region number
     * 5 and sequence 123 this gives 21050000000123. The parts only stay in their own digits while
     * the region number is below 100 and the sequence is below 10^10.
     */
    private long generatorCustId(int custType, String regionId) throws Exception {
        //客户标识 = 客户标识类型 + 地区编号 + 流水号
        long id = 20000000000000L;

        id += custType * 1000000000000L;

        id += CenterUtil.getRegionNumberByRegionId(regionId) * 10000000000L;

        // The upper-cased region id is part of the sequence name, so each region uses a distinct
        // sequence name.
        id += ServiceManager.getIdGenerator().
              getNewId(("CUSTOMER_" + regionId).toUpperCase()).
              longValue();

        return id;
    }

    /**
     * 获取个人客户标识
     */
    public long generatorPersonCustId(String regionId) throws Exception {
        return generatorCustId(1, regionId);

    }

    /**
     * 获取集团客户标识
     */
    public long generatorGroupCustId(String regionId) throws Exception {

        return generatorCustId(3, regionId);

    }
    /**
     * 获取家庭客户标识
     */
    public long generatorFamilyCustId(String regionId) throws Exception {

        return generatorCustId(2, regionId);

    }
    /**
     * 获取VPMN 客户标识
     */
    public long generatorVpmnCustId(String regionId) throws Exception {

        return generatorCustId(4, regionId);

    }
    /**
     * 根据客户标识获取客户类型
     */
    public int getCustTypeByCustomerId(long custId) throws Exception {
        int type = -1;
        //先将标识转换为字符串
        int len = String.valueOf(custId).length();
        //14位的标识按第二位识别类型，其他长度需要通过缓存查找
        if (len == 14) {
            // Takes the second digit, which generatorCustId fills from custType. For
            // 21050000000123 it is 1, and digits other than 1 to 4 throw.
            String tmp = StringUtils.substring(String.valueOf(custId), 1, 2);
            int num = Integer.parseInt(tmp);
            if (num == 1)
                type = 1;
            else if (num == 2)
                type = 2;
            else if (num == 3)
                type = 3;
            else if (num == 4)
                type = 4;
            else {
                throw new Exception("\u93cd\u89c4\u5d41\u7039\u3221\u57dbID:" +
                                    custId
                                    + ",\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7039\u3221\u57db\u7eeb\u8bf2\u7037");
            }
        }
        else{
            //通过缓存处理
            String strType = (String) CauQuery.getInstance().get("M"+custId);
            // Ids that are not 14 digits are looked up under the cache key "M" plus the id. A
            // blank or missing entry throws, and a non-numeric entry makes Integer.parseInt throw.
            if(StringUtils.isBlank(strType)){
                throw new Exception("\u7039\u3221\u57dbID:" +
                                    custId
                                    + ",\u93c4\ue21d\ufffd\u4f7a\u90f4\u7f01\u70eeD,\u6d63\u55d8\u69f8\u93c3\u72b3\u7876\u947e\u5cf0\u7df1\u7039\u3221\u57db\u7eeb\u8bf2\u7037");
            }
            type = Integer.parseInt(strType);
        }
        return type;
    }

    /**
     * 生成用户标识
     */
    public long generatorUserId(String regionId) throws Exception{
        //先得到地区编码
        Long regionNumber = CenterUtil.getRegionNumberByRegionId(regionId);
        //用户标识类型 + 地区编码 + 流水号
        long id = 40000000000000L;
        //地区编码
        id += regionNumber * 100000000000L;

        long seq = ServiceManager.getIdGenerator().
                   getNewId(("USER_" + regionId).toUpperCase()).longValue();

            id += seq;
        // The region is multiplied by 10^11, one place higher than in customer ids. Region number
        // 5 and sequence 7 give 40500000000007, and a null region number fails on unboxing.
        return id;
    }

    /**
     * 生成账户标识
     */
    public long generatorAcctId(String regionId) throws Exception{
        //账户标识类型 + 地区编码 + 流水号
        long id = 30000000000000L;
        //地区编码
        id += CenterUtil.getRegionNumberByRegionId(regionId) * 100000000000L;
        // Uses the same layout as user ids but with prefix 3·10^13 and the ACCT_ sequence, so
        // region number 5 and sequence 7 give 30500000000007.
        long seq = ServiceManager.getIdGenerator().
                   getNewId(("ACCT_" + regionId).toUpperCase()).longValue();
        id += seq;
        return id;
    }
    /**
     * 生成集团账单标识
     */
    public long generatorGroupBillId(String regionId) throws Exception{
        Long number = CenterUtil.getRegionNumberByRegionId(regionId);
        long id = number * 100000000L;

        long seq = ServiceManager.getIdGenerator().
                   getNewId("GROUP_BILL").longValue();
        id += seq;
        //以9开头
        id += 90000000000L;
        // GROUP_BILL is a single sequence shared by all regions. Adding 9·10^10 makes the leading
        // digit 9 while region·10^8 + sequence stays below 10^10, so region number 5 and sequence
        // 42 give 90500000042.
        return id;
    }

    /**
     * 生成VPMN集团标识：地区 + 流水号
     */
    public long generatorVpmnGroupId(String regionId) throws Exception{
        // The region id is used as text rather than as its region number. "21" becomes 210000000,
        // and ids that are not digits make Long.parseLong throw.
        long id = Long.parseLong(regionId + "0000000");
        long seq = ServiceManager.getIdGenerator().
            getNewId("VPMN_GROUP").longValue();
        id += seq;

        return id;
    }
    
    /**
     * 生成订单编码：地区 + 时间 + "B" + 8位流水号
     */
    public String generatorOrderCode(String regionId)throws Exception{
    	// Creates a new SimpleDateFormat on each call, so no instance is shared between threads.
    	// The pattern gives 14 characters.
    	DateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = dateformat.format(
                      TimeUtil.getPrimaryDataSourceSysDate());
        String seq = String.valueOf(ServiceManager.getIdGenerator().
        getNewId("ORDER_CODE").longValue());
        int len = seq.length();
        StringBuilder sb = new StringBuilder(26);
        sb.append(regionId.trim());
        sb.append(dateStr);
        sb.append("B");
        // Pads the sequence on the left to exactly eight digits, so 123 becomes 00000123. Longer
        // sequences go to ExceptionUtil.throwBusinessException with code BAS0000018's sibling
        // BAS0000017 and limit 8. The result is the trimmed region id, the timestamp, "B" and the
        // eight digits.
        if (len == 8)
            sb.append(seq);
        else if (len > 8)
            ExceptionUtil.throwBusinessException("BAS0000017", "8");
        else {
            for (int i = len; i < 8; i++)
                sb.append("0");
            sb.append(seq);
        }

        return sb.toString();
    }
    
    /**
     * 生成缴费标识：时间 + "A" + 8位流水号 + 地区编码
     */
    public String generatorPaymentId(String regionId)throws Exception{
    	// The region number is added last without padding, so the length of the code depends on
    	// it. Sequence 45 with region number 5 gives a code ending in A000000455.
    	Long regionNumber = CenterUtil.getRegionNumberByRegionId(regionId);
        DateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = dateformat.format(
        		TimeUtil.getPrimaryDataSourceSysDate());
        String seq = String.valueOf(ServiceManager.getIdGenerator().
                getNewId("AM_PAYMENT").longValue());

        int len = seq.length();

        StringBuilder sb = new StringBuilder(25);

        sb.append(dateStr);
        sb.append("A");
        if (len == 8)
            sb.append(seq);
        else if (len > 8)
            ExceptionUtil.throwBusinessException("BAS0000018", "8");
        else {
            for (int i = len; i < 8; i++)
                sb.append("0");
            sb.append(seq);
        }
        sb.append(regionNumber.longValue());
        return sb.toString();
    }

    /**
     * These overloads take no region and always throw a plain Exception.
     */
    public long generatorAcctId() throws Exception {
        throw new Exception("Not support generatorAcctId()");        
    }

    public long generatorPersonCustId() throws Exception {
        throw new Exception("Not support generatorPersonCustId()");
    }

    public long generatorGroupCustId() throws Exception {
        throw new Exception("Not support generatorGroupCustId()");
    }

    public long generatorFamilyCustId() throws Exception {
        throw new Exception("Not support generatorFamilyCustId()");
    }

    public long generatorVpmnCustId() throws Exception {
        throw new Exception("Not support generatorVpmnCustId()");
    }
}

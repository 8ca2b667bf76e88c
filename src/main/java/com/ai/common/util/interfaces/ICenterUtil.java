/*
 * The provider contract that ProviderLoader instantiates. CenterUtil forwards getCenterByRegionId
 * and getRegionNumberByRegionId to it. The four id-based region lookups each come in two
 * overloads, one with and one without a Date. The remaining methods map between region ids, region
 * numbers and centers, or take arrays of ids or regions.
 */
package com.ai.common.util.interfaces;

import com.ai.common.util.TransferBean;

import java.util.Date;

/**
 * Region and center lookups of one provider; ProviderLoader supplies the configured one.
 */
public interface ICenterUtil {
    public String getRegionIdByBillId(String billId) throws Exception;
    /**
     * Same lookup as the one above with an extra Date argument; the customer, account and user
     * lookups follow this pattern.
     */
    public String getRegionIdByBillId(String billId, Date date) throws Exception;
    public String getRegionIdByCustId(long custId) throws Exception;
    public String getRegionIdByCustId(long custId, Date date) throws Exception;
    public String getRegionIdByAcctId(long acctId) throws Exception;
    public String getRegionIdByAcctId(long acctId, Date date) throws Exception;
    public String getRegionIdByUserId(long userId) throws Exception;
    public String getRegionIdByUserId(long userId, Date date) throws Exception;
    public String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception;
    public String getRegionIdByOrderCode(String orderCode) throws Exception;
    public String getRegionIdByPaymentId(String paymentId) throws Exception;
    public String getRegionIdByOrderId(long orderId) throws Exception;
    public boolean isCrossByBillId(String[] billId) throws Exception;
    public boolean isCrossByRegionId(String[] regionId) throws Exception;
    public boolean isSelfBillId(String billId) throws Exception;
    /**
     * Reached through CenterUtil, whose result HostExample uses to build the current CenterInfo.
     */
    public String getCenterByRegionId(String regionId) throws Exception;
    /**
     * Returns a boxed Long, so an implementation can return null.
     */
    public Long getRegionNumberByRegionId(String regionId) throws Exception;
    public String getRegionIdByRegionNumber(Long regionNumber) throws Exception;
    public String[] getRegionIdsByCenter(String center) throws Exception;
    public String[] getAllCenter() throws Exception;
    public String[] getAllRegionIds() throws Exception;
    /**
     * The only method here with no result; it takes a center type and two TransferBean values.
     */
    public void setTransferBean2Cau(String centerType, TransferBean currentCycle, TransferBean nextCycle) throws Exception;
}

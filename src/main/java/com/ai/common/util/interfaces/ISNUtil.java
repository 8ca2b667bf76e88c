/*
 * Declares one provider's id and code generators. Customer and account ids have overloads with and
 * without a region id. User, group bill and VPMN group ids, order codes and payment ids take a
 * region id only.
 */
package com.ai.common.util.interfaces;

/**
 * Id and code generators of one provider.
 */
public interface ISNUtil {
    public long generatorPersonCustId(String regionId) throws Exception;
    public long generatorGroupCustId(String regionId) throws Exception;
    public long generatorFamilyCustId(String regionId) throws Exception;
    public long generatorVpmnCustId(String regionId) throws Exception;
    public long generatorPersonCustId() throws Exception;
    public long generatorGroupCustId() throws Exception;
    public long generatorFamilyCustId() throws Exception;
    public long generatorVpmnCustId() throws Exception;
    /**
     * Unlike the generators, this reads an existing customer id and returns an int type code.
     */
    public int getCustTypeByCustomerId(long custId) throws Exception;
    public long generatorUserId(String regionId) throws Exception;
    public long generatorAcctId(String regionId) throws Exception;
    public long generatorAcctId() throws Exception;
    public long generatorGroupBillId(String regionId) throws Exception;
    public long generatorVpmnGroupId(String regionId) throws Exception;
    /**
     * Order codes and payment ids are Strings, and every other generator returns a long.
     */
    public String generatorOrderCode(String regionId) throws Exception;
    public String generatorPaymentId(String regionId) throws Exception;
}

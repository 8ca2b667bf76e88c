/*
 * Implements the secframe IDistrict lookups by passing each call straight to the provider returned
 * by ProviderLoader.getSecframeDistrictInstance. Results and exceptions come from that provider.
 */
package com.ai.common.secframe;

import com.ai.common.provider.ProviderLoader;
import com.ai.secframe.orgmodel.bussiness.interfaces.IDistrict;
import com.ai.secframe.orgmodel.ivalues.IDistrictValue;

public class DistrictImpl implements IDistrict{
    /**
     * 根据 districtId 获取 IDistrictValue
     * @param districtId long
     * @return IDistrictValue
     * @throws Exception
     */
    public IDistrictValue getDistrictByDistrictId(long districtId) throws Exception{
        return ProviderLoader.getSecframeDistrictInstance().getDistrictByDistrictId(districtId);
    }
    public IDistrictValue[] getAllDistrict() throws Exception {
        return ProviderLoader.getSecframeDistrictInstance().getAllDistrict();
    }
}

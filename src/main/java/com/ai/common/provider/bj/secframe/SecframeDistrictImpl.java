/*
 * District lookup provider whose two queries, by district id and for all districts, both return
 * null, so callers get no district values from it.
 */
package com.ai.common.provider.bj.secframe;

import com.ai.secframe.orgmodel.bussiness.interfaces.IDistrict;
import com.ai.secframe.orgmodel.ivalues.IDistrictValue;

public class SecframeDistrictImpl implements IDistrict{
    
    /**
     * 未实现，始终返回null
     * 
     * @param districtId
     * @return
     * @throws Exception
     */
    public IDistrictValue getDistrictByDistrictId(long districtId) throws Exception
    {
        return null;
    }

    public IDistrictValue[] getAllDistrict() throws Exception
    {
        return null;
    }

}

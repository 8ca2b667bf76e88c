/*
 * Contract for district lookups returning IBOBsDistrictValue. It covers regions, the counties
 * under a region's district id, all districts, one district by district id or by region id, and
 * the center for a region id.
 */
package com.ai.common.util.interfaces;

import com.ai.common.ivalues.IBOBsDistrictValue;

public interface IDistrictUtil {
    public IBOBsDistrictValue[] getRegion() throws Exception;
    public IBOBsDistrictValue[] getCountyByRegionDistrictId(long regionDistrictId) throws Exception;
    public IBOBsDistrictValue[] getAllDistrict() throws Exception;    
    public IBOBsDistrictValue getDistrictByDistrictId(long districtId) throws Exception;
    public IBOBsDistrictValue getDistrictByRegionId(String regionId) throws Exception;
    public String getCenterByRegionId(String regionId) throws Exception;
}

package com.ai.secframe.orgmodel.bussiness.interfaces;

import com.ai.secframe.orgmodel.ivalues.IDistrictValue;

/**
 * Stand-in for the host security framework's district service contract.
 */
public interface IDistrict {
	public IDistrictValue getDistrictByDistrictId(long districtId) throws Exception;

	public IDistrictValue[] getAllDistrict() throws Exception;
}

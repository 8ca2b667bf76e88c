/*
 * Implements IDistrict with both lookups, by district id and for all districts, returning null, so
 * callers get null rather than a value or an empty array.
 */
package com.ai.common.provider.sh.secframe;

import com.ai.secframe.orgmodel.bussiness.interfaces.IDistrict;
import com.ai.secframe.orgmodel.ivalues.IDistrictValue;

public class SecframeDistrictImpl implements IDistrict{

	/**
	 * 根据地市编号查询地市对象
	 * 
	 * @param districtId
	 *            地市编号
	 * @return
	 * @throws Exception
	 */
	public IDistrictValue getDistrictByDistrictId(long districtId) throws Exception{
		return null;
	}

	public IDistrictValue[] getAllDistrict() throws Exception{
		return null;
	}

}

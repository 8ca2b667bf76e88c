/*
 * Implements IDistrictUtil with every district, county, region and center lookup throwing an
 * Exception that names the method, whatever the argument, so no data ever comes from this class.
 */
package com.ai.common.provider.sh.util;

import com.ai.common.ivalues.IBOBsDistrictValue;
import com.ai.common.util.interfaces.IDistrictUtil;

public class DistrictUtilImpl implements IDistrictUtil{
	/**
	 * None of these methods returns normally, so callers must be ready to catch Exception.
	 */
	public IBOBsDistrictValue[] getRegion() throws Exception{
		throw new Exception("getRegion not support");
	};

	public IBOBsDistrictValue[] getCountyByRegionDistrictId(long districtId) throws Exception{
		throw new Exception("getCountyByRegionDistrictId not support");
	};

	public IBOBsDistrictValue[] getAllDistrict() throws Exception {
		throw new Exception("getAllDistrict not support");
	};
	
	public IBOBsDistrictValue getDistrictByDistrictId(long districtId) throws Exception
	{
		throw new Exception("getDistrictByDistrictId not support");
	}

	public IBOBsDistrictValue getDistrictByRegionId(String regionId) throws Exception
	{
		throw new Exception("getDistrictByRegionId not support");
	}

	public String getCenterByRegionId(String regionid) throws Exception{
		throw new Exception("getCenterByRegionId not support");
	}
}

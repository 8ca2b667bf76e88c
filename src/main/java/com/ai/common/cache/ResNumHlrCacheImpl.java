package com.ai.common.cache;

import com.ai.appframe2.complex.cache.ICache;
import com.ai.common.util.DBUtil;

import java.util.HashMap;

/**
 * 号段缓存: number segment to region id, from table res_num_hlr.
 */
public class ResNumHlrCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		return DBUtil.queryPrimaryMap("select SEGMENT, REGION_ID from res_num_hlr");
	}
}

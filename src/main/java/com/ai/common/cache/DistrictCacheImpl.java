package com.ai.common.cache;

import com.ai.appframe2.complex.cache.ICache;

import java.util.HashMap;

/**
 * 地市缓存: the rows of bs_center under MRC^ MRN^ MNR^ MCR^ MAC^ MAR^ (see BsCenterCacheImpl).
 */
public class DistrictCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		return BsCenterCacheImpl.load("M", "^");
	}
}

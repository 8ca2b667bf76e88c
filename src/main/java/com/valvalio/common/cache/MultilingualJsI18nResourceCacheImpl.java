/*
 * Reads every bs_resource row and maps RES_KEY to a BsResource holding that row's Chinese and
 * English texts.
 */
package com.valvalio.common.cache;

import com.ai.appframe2.complex.cache.ICache;
import com.ai.common.util.DBUtil;
import com.valvalio.common.bo.BsResource;

import java.util.HashMap;
import java.util.List;

/**
 * 多语言 JS 资源缓存: resource key to its BsResource, from table bs_resource.
 */
public class MultilingualJsI18nResourceCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		HashMap map = new HashMap();
		List rows = DBUtil.queryPrimary("select RES_KEY, ZHCN_RES, ENUS_RES from bs_resource");
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			BsResource objBsResource = new BsResource();
			objBsResource.setZhcnRes((String) row[1]);
			objBsResource.setEnusRes((String) row[2]);
			// A repeated RES_KEY keeps the last row read, because put replaces; the query has no
			// order, so which row wins is not fixed.
			map.put(row[0], objBsResource);
		}
		return map;
	}
}

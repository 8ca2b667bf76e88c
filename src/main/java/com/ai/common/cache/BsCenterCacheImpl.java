package com.ai.common.cache;

import com.ai.appframe2.complex.cache.ICache;
import com.ai.common.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地市中心缓存, from table bs_center: RC_ region to center, RN_ region to Long number, NR_ number
 * to region, CR_ center to its regions, AC_ all centers, AR_ all regions.
 */
public class BsCenterCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		return load("", "_");
	}

	/**
	 * The rows of bs_center under the keys prefix + RC/RN/NR/CR/AC/AR + suffix.
	 */
	static HashMap load(String prefix, String suffix) throws Exception {
		HashMap map = new HashMap();
		List centers = new ArrayList();
		List regions = new ArrayList();
		List rows = DBUtil.queryPrimary("select REGION_ID, CENTER, REGION_NUMBER from bs_center order by REGION_ID");
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			String regionId = (String) row[0];
			String center = (String) row[1];
			Long regionNumber = new Long(((Number) row[2]).longValue());
			map.put(prefix + "RC" + suffix + regionId, center);
			map.put(prefix + "RN" + suffix + regionId, regionNumber);
			map.put(prefix + "NR" + suffix + regionNumber, regionId);
			List centerRegions = (List) map.get(prefix + "CR" + suffix + center);
			if (centerRegions == null) {
				centerRegions = new ArrayList();
				map.put(prefix + "CR" + suffix + center, centerRegions);
				centers.add(center);
			}
			centerRegions.add(regionId);
			regions.add(regionId);
		}
		map.put(prefix + "AC" + suffix, centers);
		map.put(prefix + "AR" + suffix, regions);
		return map;
	}
}

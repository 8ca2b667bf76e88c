/*
 * Reads a region's center from the district cache under MRC^ plus the region id, the form
 * DistrictCacheImpl loads; region 571 reads MRC^571.
 */
package com.ai.common.util;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.common.cache.DistrictCacheImpl;

public final class DistrictUtil {
    private DistrictUtil() {
    }

    /**
     * 根据地市编码从地市缓存获取所属中心
     */
    public static String getCenterByRegionId(String regionId) throws Exception {
        return (String) CacheFactory.get(DistrictCacheImpl.class, "MRC^" + regionId);
    }
}

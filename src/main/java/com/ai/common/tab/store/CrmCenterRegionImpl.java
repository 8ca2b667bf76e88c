/*
 * Answers the table-store framework's question of which center a region belongs to by passing the
 * region id to CenterUtil.getCenterByRegionId.
 */
package com.ai.common.tab.store;

import com.ai.appframe2.complex.tab.store.ICenterRegion;
import com.ai.common.util.CenterUtil;

public class CrmCenterRegionImpl implements ICenterRegion{
    public String getCenterByRegionId(String regionId) throws Exception{
        return CenterUtil.getCenterByRegionId(regionId);
    }
}

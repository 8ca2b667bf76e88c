/*
 * Static wrappers that pass each call to the ICenterUtil that ProviderLoader creates on first use;
 * provider exceptions pass through unchanged.
 */
package com.ai.common.util;

import com.ai.common.provider.ProviderLoader;

/**
 * Static entry to the configured provider's ICenterUtil.
 */
public final class CenterUtil {
    private CenterUtil() {
    }

    public static String getCenterByRegionId(String regionId) throws Exception {
        return ProviderLoader.getCenterUtilInstance().getCenterByRegionId(regionId);
    }

    public static Long getRegionNumberByRegionId(String regionId) throws Exception {
        return ProviderLoader.getCenterUtilInstance().getRegionNumberByRegionId(regionId);
    }
}

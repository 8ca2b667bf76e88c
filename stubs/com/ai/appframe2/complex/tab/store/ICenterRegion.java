package com.ai.appframe2.complex.tab.store;

/**
 * Stand-in for the host framework's table-split region contract.
 */
public interface ICenterRegion {
	public String getCenterByRegionId(String regionId) throws Exception;
}

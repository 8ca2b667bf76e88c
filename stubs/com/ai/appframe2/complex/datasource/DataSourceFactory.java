package com.ai.appframe2.complex.datasource;

import com.ai.appframe2.common.AIConfigManager;

/**
 * Stand-in for the host framework's data source registry: the primary data source is the
 * appframe.properties item "primary".
 */
public class DataSourceFactory {
	public static DataSourceFactory getDataSource() {
		return new DataSourceFactory();
	}

	public String getPrimaryDataSource() throws Exception {
		return (String) AIConfigManager.getConfigItemsByKind("appframe").get("primary");
	}
}

/*
 * Reads the primary database's clock with select localtimestamp, so the time follows the database,
 * not the JVM.
 */
package com.ai.common.util;

import java.util.Date;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * 取主数据源的数据库时间
     */
    public static Date getPrimaryDataSourceSysDate() throws Exception {
        Object[] row = (Object[]) DBUtil.queryPrimary("select localtimestamp").get(0);
        return (Date) row[0];
    }
}

package com.ai.common.util;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs a query on the primary data source; the caches, TimeUtil and FtpUtil read through it.
 */
public final class DBUtil {
    private DBUtil() {
    }

    /**
     * @return one Object[] a row, the columns in select order
     */
    public static List queryPrimary(String sql, Object... params) throws Exception {
        List rows = new ArrayList();
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        try {
            conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
            ptmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ptmt.setObject(i + 1, params[i]);
            }
            rs = ptmt.executeQuery();
            int count = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] row = new Object[count];
                for (int i = 0; i < count; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
        } finally {
            if (rs != null) rs.close();
            if (ptmt != null) ptmt.close();
            if (conn != null) conn.close();
        }
        return rows;
    }

    /**
     * @return the first column of each row mapped to its second
     */
    public static HashMap queryPrimaryMap(String sql) throws Exception {
        HashMap map = new HashMap();
        List rows = queryPrimary(sql);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = (Object[]) rows.get(i);
            map.put(row[0], row[1]);
        }
        return map;
    }
}

/*
 * Default ITransfer provider that supports neither operation: loading transfer data from a
 * database connection and packing cache data both throw a checked Exception, so callers needing
 * either one need another implementation.
 */
package com.ai.common.provider.base;

import com.ai.common.util.interfaces.ITransfer;

import java.sql.Connection;
import java.util.HashMap;

public class DefaultITransferImpl implements ITransfer
{

    /**
     * 默认实现不支持从数据库获取缓存信息
     */
    @SuppressWarnings("unchecked")
    public HashMap getAllTransferDataFromDB(Connection conn) throws Exception
    {
        throw new Exception("Not support getAllTransferDataFromDB(Connection conn)");
    }

    /**
     * 默认实现不支持打包缓存数据
     */
    @SuppressWarnings("unchecked")
    public HashMap packCacheData() throws Exception
    {
        throw new Exception("Not support getAllTransferDataFromDB(Connection conn)");
    }

}

/*
 * Contract for loading transfer data from a given database Connection into a HashMap, and for
 * packing cache data into one.
 */
package com.ai.common.util.interfaces;

import java.sql.Connection;
import java.util.HashMap;

public interface ITransfer {
    public HashMap getAllTransferDataFromDB(Connection pConnection)
        throws Exception;
    public HashMap packCacheData() throws Exception;
}

package com.ai.common.cache;

import com.ai.appframe2.complex.cache.ICache;
import com.ai.common.util.DBUtil;
import com.ai.common.util.SimpleBloomFilter;

import java.util.HashMap;
import java.util.List;

/**
 * 错版(转移)缓存: for each center type (BillId, CustId, AcctId, UserId) a SimpleBloomFilter of the
 * center values that have a transfer record in table bs_transfer.
 */
public class TransferCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		HashMap map = new HashMap();
		List rows = DBUtil.queryPrimary("select CENTER_TYPE, CENTER_VALUE from bs_transfer");
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			SimpleBloomFilter filter = (SimpleBloomFilter) map.get(row[0]);
			if (filter == null) {
				filter = new SimpleBloomFilter(rows.size());
				map.put(row[0], filter);
			}
			filter.add((String) row[1]);
		}
		return map;
	}
}

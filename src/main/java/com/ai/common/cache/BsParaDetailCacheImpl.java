/*
 * Loads bs_para_detail as PARA_CODE to PARA1, then swaps each PARA1 string for a small value
 * object returning it.
 */
package com.ai.common.cache;

import com.ai.appframe2.complex.cache.ICache;
import com.ai.common.ivalues.IBOBsParaDetailValue;
import com.ai.common.util.DBUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 参数缓存: parameter code to its IBOBsParaDetailValue, from table bs_para_detail.
 */
public class BsParaDetailCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		HashMap map = DBUtil.queryPrimaryMap("select PARA_CODE, PARA1 from bs_para_detail");
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			final String para1 = (String) entry.getValue();
			// Entry.setValue replaces the value in place, which is allowed while iterating; para1
			// is a final copy so the anonymous class can capture it.
			entry.setValue(new IBOBsParaDetailValue() {
				public String getPara1() {
					return para1;
				}
			});
		}
		return map;
	}
}

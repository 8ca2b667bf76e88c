package com.ai.common.cache;

import com.ai.appframe2.complex.cache.ICache;
import com.ai.common.util.DBUtil;

import java.util.HashMap;

/**
 * JS 国际化资源缓存: resource key to text, from table bs_js_i18n_resource.
 */
public class JsI18nResourceCacheImpl implements ICache {
	public HashMap getData() throws Exception {
		return DBUtil.queryPrimaryMap("select RES_KEY, RES_VALUE from bs_js_i18n_resource");
	}
}

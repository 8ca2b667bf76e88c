/*
 * Creates each provider class named in the provider configuration on first request and keeps it
 * under its item key. Each typed getter below then returns the same object on every later call.
 */
package com.ai.common.provider;

import com.ai.appframe2.common.AIConfigManager;
import com.ai.common.util.interfaces.ICenterUtil;
import com.ai.common.util.interfaces.IEncrypt;
import com.ai.secframe.orgmodel.bussiness.interfaces.IDistrict;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates once, and hands out, the provider classes that provider.properties names under the keys
 * encrypt, secframeDistrict and centerUtil.
 */
public final class ProviderLoader {
    private static final Map INSTANCES = new HashMap();

    private ProviderLoader() {
    }

    /**
     * The class lock stops two first calls for one item from both creating an instance. A missing
     * key leaves className null, so trim fails and becomes a RuntimeException. Because nothing is
     * cached then, later calls retry.
     */
    private static synchronized Object getInstance(String item) {
        Object rtn = INSTANCES.get(item);
        if (rtn == null) {
            try {
                String className = (String) AIConfigManager.getConfigItemsByKind("provider").get(item);
                rtn = Class.forName(className.trim()).newInstance();
            } catch (Exception ex) {
                throw new RuntimeException("provider.properties: no usable class for " + item, ex);
            }
            INSTANCES.put(item, rtn);
        }
        return rtn;
    }

    public static IEncrypt getEncryptInstance() {
        return (IEncrypt) getInstance("encrypt");
    }

    public static IDistrict getSecframeDistrictInstance() {
        return (IDistrict) getInstance("secframeDistrict");
    }

    public static ICenterUtil getCenterUtilInstance() {
        return (ICenterUtil) getInstance("centerUtil");
    }
}

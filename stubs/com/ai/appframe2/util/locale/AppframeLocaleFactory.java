package com.ai.appframe2.util.locale;

import com.ai.appframe2.common.AIConfigManager;

/**
 * Stand-in for the host framework's locale settings: the appframe.properties item prefLanguage.
 */
public class AppframeLocaleFactory {
	public static boolean getPrefLanguage() throws Exception {
		return "true".equalsIgnoreCase((String) AIConfigManager.getConfigItemsByKind("appframe").get("prefLanguage"));
	}
}

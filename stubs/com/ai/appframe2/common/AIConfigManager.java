package com.ai.appframe2.common;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the host framework's settings: the items of a kind are the classpath file
 * &lt;kind&gt;.properties, read anew on each call (an empty map when there is no such file).
 */
public class AIConfigManager {
	public static Map getConfigItemsByKind(String kind) throws Exception {
		Properties p = new Properties();
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(kind + ".properties");
		if (in != null) {
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}
		return new HashMap(p);
	}
}

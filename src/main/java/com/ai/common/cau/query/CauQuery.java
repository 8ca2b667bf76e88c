package com.ai.common.cau.query;

import com.ai.appframe2.common.AIConfigManager;
import com.ai.common.bcc.driver.BccMemDriverImpl;

import java.net.Socket;

import org.apache.commons.lang.StringUtils;

/**
 * Client of the CAU servers, memcached servers listed in cau.properties (servers: host:port,
 * comma separated).
 */
public final class CauQuery {
	private static CauQuery instance = null;

	private final String[] servers;
	private final BccMemDriverImpl driver = new BccMemDriverImpl();

	private CauQuery() throws Exception {
		servers = StringUtils.split((String) AIConfigManager.getConfigItemsByKind("cau").get("servers"), ",");
	}

	public static synchronized CauQuery getInstance() throws Exception {
		if (instance == null) {
			instance = new CauQuery();
		}
		return instance;
	}

	/**
	 * @return the value of the first server, in the listed order, that holds the key; null when none does
	 */
	public Object get(String key) throws Exception {
		for (int i = 0; i < servers.length; i++) {
			Socket s = BccMemDriverImpl.open(servers[i]);
			try {
				Object rtn = driver.get(s, key);
				if (rtn != null) {
					return rtn;
				}
			} finally {
				s.close();
			}
		}
		return null;
	}

	/**
	 * Stores the value on every server; throws when one of them does not store it.
	 */
	public void setKeyAndValue2AllServerWithException(String key, String value) throws Exception {
		for (int i = 0; i < servers.length; i++) {
			Socket s = BccMemDriverImpl.open(servers[i]);
			try {
				if (!driver.store(s, "set", key, value, 0)) {
					throw new Exception("CAU server " + servers[i] + " did not store " + key);
				}
			} finally {
				s.close();
			}
		}
	}
}

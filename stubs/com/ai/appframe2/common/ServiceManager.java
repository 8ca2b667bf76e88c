package com.ai.appframe2.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's service manager: JDBC connections by data source name, from
 * the appframe.properties items &lt;name&gt;.url, &lt;name&gt;.user and &lt;name&gt;.password, and
 * named sequences counted in memory.
 */
public class ServiceManager {
	private static final Session SESSION = new Session();
	private static final IdGenerator ID_GENERATOR = new IdGenerator();

	public static Session getSession() {
		return SESSION;
	}

	public static IdGenerator getIdGenerator() {
		return ID_GENERATOR;
	}

	public static class Session {
		public Connection getConnection(String name) throws Exception {
			Map items = AIConfigManager.getConfigItemsByKind("appframe");
			return DriverManager.getConnection((String) items.get(name + ".url"),
					(String) items.get(name + ".user"), (String) items.get(name + ".password"));
		}
	}

	public static class IdGenerator {
		private final Map sequences = new HashMap();

		public synchronized Long getNewId(String name) throws Exception {
			Long last = (Long) sequences.get(name);
			Long next = new Long(last == null ? 1 : last.longValue() + 1);
			sequences.put(name, next);
			return next;
		}
	}
}

package com.ai.common;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.common.bcc.driver.BccMemDriverImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * The test database (H2 in memory, rows.sql) and the two memcached servers of the test
 * bcc.properties and cau.properties.
 */
public final class TestSupport {
	public static final String[] SERVERS = {"127.0.0.1:21211", "127.0.0.1:21212"};
	private static final Process[] PROCESSES = new Process[SERVERS.length];

	public static void sql(String... statements) throws Exception {
		try (Connection conn = ServiceManager.getSession().getConnection("base"); Statement st = conn.createStatement()) {
			for (String s : statements) {
				st.execute(s);
			}
		}
	}

	public static void loadRows() throws Exception {
		sql("RUNSCRIPT FROM 'classpath:rows.sql'");
	}

	/** Starts server i of SERVERS and waits until it answers. */
	public static void startMemcached(int i) throws Exception {
		String port = SERVERS[i].split(":")[1];
		PROCESSES[i] = new ProcessBuilder("memcached", "-l", "127.0.0.1", "-p", port, "-U", "0", "-u", "root").inheritIO().start();
		for (int tries = 0; ; tries++) {
			try {
				BccMemDriverImpl.open(SERVERS[i]).close();
				return;
			} catch (Exception ex) {
				if (tries > 50) throw ex;
				Thread.sleep(100);
			}
		}
	}

	public static void startMemcached() throws Exception {
		for (int i = 0; i < SERVERS.length; i++) startMemcached(i);
	}

	/** A class rule: both servers run around the test class (and its @BeforeClass). */
	public static ExternalResource memcached() {
		return new ExternalResource() {
			protected void before() throws Exception {
				startMemcached();
			}

			protected void after() {
				try {
					stopMemcached();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
	}

	public static void stopMemcached(int i) throws Exception {
		PROCESSES[i].destroy();
		PROCESSES[i].waitFor();
	}

	public static void stopMemcached() throws Exception {
		for (int i = 0; i < SERVERS.length; i++) stopMemcached(i);
	}

	/** Sends one memcached text command to server i; returns the first line of the answer. */
	public static String command(int i, String command) throws Exception {
		try (Socket s = BccMemDriverImpl.open(SERVERS[i])) {
			s.getOutputStream().write((command + "\r\n").getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int b = s.getInputStream().read(); b != '\r'; b = s.getInputStream().read()) sb.append((char) b);
			return sb.toString();
		}
	}

	public static Object get(int i, String key) throws Exception {
		try (Socket s = BccMemDriverImpl.open(SERVERS[i])) {
			return new BccMemDriverImpl().get(s, key);
		}
	}

	/** Drops what the host's CacheFactory holds, as the host's cache refresh does. */
	public static void clearCaches() throws Exception {
		Field f = CacheFactory.class.getDeclaredField("CACHES");
		f.setAccessible(true);
		((Map) f.get(null)).clear();
	}

	/** Runs a program's main and returns what it printed. */
	public static String out(Call main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}

	/** Asserts that the call throws an exception whose message contains the text. */
	public static void assertThrows(String text, Call call) {
		try {
			call.run();
		} catch (Exception ex) {
			if (ex.getMessage() == null || !ex.getMessage().contains(text)) {
				throw new AssertionError("expected [" + text + "] in [" + ex.getMessage() + "]", ex);
			}
			return;
		}
		throw new AssertionError("expected an exception with [" + text + "]");
	}

	public interface Call {
		void run() throws Exception;
	}
}

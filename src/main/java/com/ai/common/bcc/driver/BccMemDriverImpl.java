package com.ai.common.bcc.driver;

import com.ai.common.bcc.DefaultBccMemClient;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * memcached text protocol over one socket a server and call. The servers, and the IValidate that
 * checks each new socket, come from DefaultBccMemClient.
 */
public class BccMemDriverImpl implements IBccMemDriver {
	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT = 3000;

	/**
	 * Opens a socket to a "host:port" server.
	 */
	public static Socket open(String server) throws Exception {
		String[] hostPort = StringUtils.split(server.trim(), ":");
		Socket s = new Socket();
		s.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), TIMEOUT);
		s.setSoTimeout(TIMEOUT);
		return s;
	}

	public Object get(Socket s, String key) throws Exception {
		send(s, "get " + key + "\r\n", null);
		InputStream in = s.getInputStream();
		String line = readLine(in);
		if (line.equals("END")) {
			return null;
		}
		if (!line.startsWith("VALUE ")) {
			throw new Exception("get " + key + ": " + line);
		}
		byte[] data = new byte[Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1))];
		new DataInputStream(in).readFully(data);
		readLine(in);
		readLine(in);
		return new String(data, CHARSET);
	}

	/**
	 * A storage command (add, set) of one key.
	 *
	 * @return true when the server answers STORED, false when it answers NOT_STORED
	 */
	public boolean store(Socket s, String command, String key, String value, int expireSeconds) throws Exception {
		byte[] data = value.getBytes(CHARSET);
		send(s, command + " " + key + " 0 " + expireSeconds + " " + data.length + "\r\n", data);
		String line = readLine(s.getInputStream());
		if (line.equals("STORED")) {
			return true;
		}
		if (line.equals("NOT_STORED")) {
			return false;
		}
		throw new Exception(command + " " + key + ": " + line);
	}

	/**
	 * Adds to the servers in their configured order and stops at the first that refuses, so of
	 * callers adding one key at once only the one that won the first server gets through.
	 */
	public boolean addKeyAndValue2AllServer(String key, String value, short expireSeconds) throws Exception {
		String[] servers = DefaultBccMemClient.getInstance().getServers();
		for (int i = 0; i < servers.length; i++) {
			Socket s = connect(servers[i]);
			try {
				if (!store(s, "add", key, value, expireSeconds)) {
					return false;
				}
			} finally {
				s.close();
			}
		}
		return true;
	}

	public boolean delete(String key) throws Exception {
		boolean rtn = true;
		String[] servers = DefaultBccMemClient.getInstance().getServers();
		for (int i = 0; i < servers.length; i++) {
			Socket s = connect(servers[i]);
			try {
				send(s, "delete " + key + "\r\n", null);
				rtn = readLine(s.getInputStream()).equals("DELETED") && rtn;
			} finally {
				s.close();
			}
		}
		return rtn;
	}

	/**
	 * @return for each server ("host:port") the map of its STAT names to values
	 */
	public HashMap stats() throws Exception {
		HashMap rtn = new HashMap();
		String[] servers = DefaultBccMemClient.getInstance().getServers();
		for (int i = 0; i < servers.length; i++) {
			HashMap stats = new HashMap();
			Socket s = connect(servers[i]);
			try {
				send(s, "stats\r\n", null);
				for (String line = readLine(s.getInputStream()); !line.equals("END"); line = readLine(s.getInputStream())) {
					String[] tmp = StringUtils.split(line, " ", 3);
					stats.put(tmp[1], tmp.length > 2 ? tmp[2] : "");
				}
			} finally {
				s.close();
			}
			rtn.put(servers[i], stats);
		}
		return rtn;
	}

	// a new socket is used only once the configured IValidate passes it
	private Socket connect(String server) throws Exception {
		DefaultBccMemClient client = DefaultBccMemClient.getInstance();
		Socket s = open(server);
		boolean valid = false;
		try {
			valid = client.getValidate().validate(s, client.getProperties());
		} finally {
			if (!valid) {
				s.close();
			}
		}
		if (!valid) {
			throw new Exception("validate failed: " + server);
		}
		return s;
	}

	private void send(Socket s, String line, byte[] data) throws Exception {
		OutputStream out = s.getOutputStream();
		out.write(line.getBytes(CHARSET));
		if (data != null) {
			out.write(data);
			out.write("\r\n".getBytes(CHARSET));
		}
		out.flush();
	}

	private String readLine(InputStream in) throws Exception {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				throw new EOFException();
			}
			line.write(b);
		}
		return StringUtils.chomp(new String(line.toByteArray(), CHARSET), "\r");
	}
}

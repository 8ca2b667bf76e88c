/*
 * Driver contract for a shared key store: read a key over a given socket, add an expiring key on
 * all servers, delete a key, and collect stats.
 */
package com.ai.common.bcc.driver;

import java.net.Socket;
import java.util.HashMap;

public interface IBccMemDriver {
	public Object get(Socket s, String key) throws Exception;

	public boolean addKeyAndValue2AllServer(String key,String value,short expireSeconds) throws Exception;

	/**
	 * 删除 key
	 *
	 * @param key
	 */
	public boolean delete(String key) throws Exception;

	public HashMap stats() throws Exception;
}

package com.ai.appframe2.util;

import java.security.MessageDigest;

/**
 * Stand-in for the host framework's MD5 helper: the hex MD5 digest of a string's bytes.
 */
public class MD5 {
	public String getMD5ofStr(String in) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(in.getBytes());
		StringBuilder sb = new StringBuilder(32);
		for (int i = 0; i < digest.length; i++) {
			sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString().toUpperCase();
	}
}

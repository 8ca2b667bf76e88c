package com.ai.appframe2.web;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the host framework's request helper.
 */
public class HttpUtil {
	public static String getAsString(HttpServletRequest request, String name) {
		return request.getParameter(name);
	}
}

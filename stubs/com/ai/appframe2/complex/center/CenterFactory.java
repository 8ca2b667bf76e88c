package com.ai.appframe2.complex.center;

/**
 * Stand-in for the host framework's current center: the host sets it for the thread that serves
 * a request.
 */
public class CenterFactory {
	private static final ThreadLocal CENTER_INFO = new ThreadLocal();

	public static CenterInfo getCenterInfo() {
		return (CenterInfo) CENTER_INFO.get();
	}

	public static void setCenterInfo(CenterInfo centerInfo) {
		CENTER_INFO.set(centerInfo);
	}
}

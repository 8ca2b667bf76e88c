package com.ai.appframe2.complex.center;

/**
 * Stand-in for the host framework's center value: a center and one of its regions.
 */
public class CenterInfo {
	private String center;
	private String region;

	public CenterInfo(String center, String region) {
		this.center = center;
		this.region = region;
	}

	public String getCenter() {
		return center;
	}

	public String getRegion() {
		return region;
	}

	public String toString() {
		return "center=" + center + ",region=" + region;
	}
}
